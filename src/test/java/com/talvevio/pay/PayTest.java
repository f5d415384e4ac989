/*
 * Drives each pay route through a real game start. beforeStart sets the SIM operator and resets
 * the paid switches of the MM dialog, the Unicom Utils and AliPay, so each test decides whether a
 * bill succeeds. Tests then call startPay on the gamer or on payTrigger and check Unity's
 * onPaySuccess and onPayFail data, toasts, the saved order numbers, TalkingData events and what
 * GameServer received.
 */
package com.talvevio.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.alipay.android.app.sdk.AliPay;
import com.talvevio.pay.vo.Vo_AliPayOrder;
import com.talvevio.pay.vo.Vo_App;
import com.talvevio.pay.vo.Vo_Ware;
import com.talvevio.pnm.GameRun;
import com.talvevio.pnm.R;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unicom.dcLoader.Utils;

import java.net.URLDecoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.core.payment.PurchaseDialog;
import mm.purchasesdk.core.ui.PurchaseView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.GameServer;

public class PayTest extends GameRun {

	/**
	 * Read by beforeStart; restart changes it and starts the game again, so the new start sees the
	 * new operator.
	 */
	private String sim = "46000";

	@Override
	protected void beforeStart() {
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(sim);
		// Every route fails until a test sets its paid switch to true. Setting lastOrder to null
		// lets tests check that AliPay was never reached.
		PurchaseDialog.setPaid(false);
		Utils.setPaid(false);
		AliPay.setPaid(false);
		AliPay.lastOrder = null;
	}

	private void restart(String simOperator) throws Exception {
		sim = simOperator;
		start();
	}

	private PurchaseView mmView() {
		// The MM bill shows as the latest dialog, a PurchaseView.
		return (PurchaseView) ShadowDialog.getLatestDialog();
	}

	private void click(PurchaseView view) {
		// Pressing button1 runs the bill with the current paid switch; settle lets the result
		// reach Unity.
		view.findViewById(android.R.id.button1).performClick();
		settle();
	}

	private Set<String> orders() {
		// The order numbers still saved on the device: a paid order is removed, while an unpaid
		// one stays.
		return OrderUtil.getExordernos(activity);
	}

	private long analysed(String id) {
		// Sums every occurrence of the id across all analytics bodies; a body holding the id twice
		// splits into 3 pieces and adds 2.
		return GameServer.received("/analysis").stream().mapToLong(s -> s.split(id, -1).length - 1).sum();
	}

	@Test
	public void mmBillsOnceInItsViewAndReportsTheOutcome() {
		// Ware 1 with the paid switch off: the order is saved while the view shows, and the click
		// fails it.
		gamer.startPay(1, 1);
		PurchaseView view = mmView();
		String order = view.purchaseInfo.getParams().get(OnPurchaseListener.ORDERID);
		assertTrue(view.isShowing());
		assertTrue(orders().contains(order));
		click(view);
		// The failure closes the view and sends Fail to Unity.
		assertFalse(view.isShowing());
		assertEquals(List.of("Fail"), unity("onPayFail"));
		assertEquals(activity.getString(R.string.pay_Failure), lastToast());

		PurchaseDialog.setPaid(true);
		gamer.startPay(2, 1);
		view = mmView();
		order = view.purchaseInfo.getParams().get(OnPurchaseListener.ORDERID);
		click(view);
		assertEquals(List.of("2"), unity("onPaySuccess"));
		// Still only one onPayFail: a success adds just an onPaySuccess carrying the ware index.
		assertEquals(1, unity("onPayFail").size());
		assertFalse(orders().contains(order));
		assertEquals(activity.getString(R.string.pay_Success), lastToast());
		assertTrue(TalkingDataGA.events.contains("onChargeSuccess"));
		// The last two virtual-currency records are the request and its success, the same text
		// with Request turned to Success.
		String bill = TDGAVirtualCurrency.events.get(TDGAVirtualCurrency.events.size() - 2);
		assertEquals(bill.replace("Request", "Success"), TDGAVirtualCurrency.events.get(
				TDGAVirtualCurrency.events.size() - 1));
		// The success reaches the analytics address once, and reaches /inc with ware index 2.
		assertTrue(waitFor(() -> analysed("Evt_Pay_Success") == 1
				&& GameServer.received("/inc").stream().anyMatch(s -> s.contains("\"waresIndex\":\"2\""))));

		// An index with no ware gives the pay error toast.
		gamer.startPay(99, 1);
		assertEquals(activity.getString(R.string.str_payerror), lastToast());
	}

	@Test
	public void alipaySignsTheOrderAndReportsTheOutcome() throws Exception {
		gamer.startPay(3, "alipay", 1);
		// The first Alipay try fails because the paid switch is off, and the aliPay_err_6001 toast
		// shows.
		assertTrue(waitFor(() -> unity("onPayFail").size() == 1));
		assertEquals(activity.getString(R.string.aliPay_err_6001), lastToast());
		String order = AliPay.lastOrder;
		// Everything before &sign=" is the signed text; the quoted value after it is URL-encoded
		// Base64.
		int at = order.indexOf("&sign=\"");
		// Adding 7 skips the 7 characters of &sign=" to reach the start of the value.
		String sign = URLDecoder.decode(order.substring(at + 7, order.indexOf('"', at + 7)), "UTF-8");
		KeyFactory rsa = KeyFactory.getInstance("RSA");
		// The public key is rebuilt from the private key's modulus and public exponent, so the
		// check needs no separate key.
		RSAPrivateCrtKey key = (RSAPrivateCrtKey) rsa.generatePrivate(
				new PKCS8EncodedKeySpec(Base64.getDecoder().decode(Vo_AliPayOrder.RSA_PRIVATE)));
		// Must match the signing algorithm, or verify fails.
		Signature check = Signature.getInstance("SHA1withRSA");
		check.initVerify(rsa.generatePublic(new RSAPublicKeySpec(key.getModulus(), key.getPublicExponent())));
		check.update(order.substring(0, at).getBytes("UTF-8"));
		assertTrue(check.verify(Base64.getDecoder().decode(sign)));
		// total_fee holds ware 3's price with two decimals.
		assertTrue(order.contains("total_fee=\"9.00\""));

		AliPay.setPaid(true);
		gamer.startPay(3, "alipay", 1);
		assertTrue(waitFor(() -> unity("onPaySuccess").equals(List.of("3"))));

		AliPay.lastOrder = null;
		// With no active network the Alipay route stops early: an error toast, no order built, and
		// the Unity counts unchanged.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		gamer.startPay(3, "alipay", 1);
		settle();
		assertEquals(activity.getString(R.string.aliPay_err_net), lastToast());
		assertNull(AliPay.lastOrder);
		assertEquals(1, unity("onPaySuccess").size());
		assertEquals(1, unity("onPayFail").size());
	}

	@Test
	public void unicomPhonePayReportsTheOutcome() throws Exception {
		// The game is rebuilt under another SIM operator before the Unicom phone pay runs.
		restart("46001");
		gamer.startPay(2, "PayType_PhonePay_UN", 1);
		settle();
		assertEquals(List.of("Fail"), unity("onPayFail"));
		Utils.setPaid(true);
		gamer.startPay(4, "PayType_PhonePay_UN", 1);
		settle();
		assertEquals(List.of("4"), unity("onPaySuccess"));
		// The Unicom route never builds an Alipay order.
		assertNull(AliPay.lastOrder);
	}

	@Test
	public void autoPicksThePayBySimAndPrice() throws Exception {
		restart("46001");
		// Under this operator, ware 5 fails with no Alipay order; once ware 5 in the chinaunicom
		// config has price 30.5, Auto builds an Alipay order instead, which fails with the switch
		// off.
		gamer.startPay(5, "PayType_Auto", 1);
		settle();
		assertEquals(List.of("Fail"), unity("onPayFail"));
		assertNull(AliPay.lastOrder);
		Pay_R.appInfo.get("chinaunicom").getWaresData().put(5, new Vo_Ware(5, "w5", "n", "30.5", "", ""));
		gamer.startPay(5, "PayType_Auto", 1);
		assertTrue(waitFor(() -> AliPay.lastOrder != null && unity("onPayFail").size() == 2));

		// Under the first operator, Auto opens the MM view.
		restart("46000");
		gamer.startPay(5, "PayType_Auto", 1);
		PurchaseView view = mmView();
		assertTrue(view.isShowing());
		// With the chinamobile config gone, a second Auto pay leaves the open view as the latest
		// dialog, so no new MM view appeared.
		Pay_R.appInfo.remove("chinamobile");
		gamer.payTrigger.startPay(1, "p", "pnm_official", "PayType_Auto", 1);
		assertSame(view, mmView());
	}

	@Test
	public void recheckAsksTheServerAboutEachSavedOrder() {
		String[] saved = new String[4];
		// Four unpaid MM bills save four orders.
		for (int i = 0; i < 4; i++) {
			gamer.startPay(i + 1, 1);
			saved[i] = mmView().purchaseInfo.getParams().get(OnPurchaseListener.ORDERID);
		}
		// saved[1], answered 1, pays ware 2; saved[2] and saved[3] are deleted and reported
		// through delExorderno; saved[0], with no set answer, stays saved.
		GameServer.answerCheck(saved[1], "1");
		GameServer.answerCheck(saved[2], "B#expired");
		GameServer.answerCheck(saved[3], "C#unknown");
		gamer.tryPayAtStart();
		assertTrue(waitFor(() -> unity("delExorderno").size() == 2 && unity("onPaySuccess").size() == 1));
		assertEquals(List.of("2"), unity("onPaySuccess"));
		assertEquals(Set.of(saved[2], saved[3]), Set.copyOf(unity("delExorderno")));
		assertEquals(Set.of(saved[0]), orders());
		// The check body joins the order and the channel with #.
		assertTrue(GameServer.received("/check/mm").contains("check=" + saved[0] + "#pnm_official"));
	}

	@Test
	public void uiSelectStartsTheChosenPayOnly() throws Exception {
		// With an empty SIM operator, uucun is not started and returns false, with neither an
		// Alipay order nor a dialog.
		restart("");
		assertFalse(gamer.payTrigger.startPayByUiSelect(1, "p", "pnm_official", "uucun", 1));
		settle();
		assertNull(AliPay.lastOrder);
		assertNull(ShadowDialog.getLatestDialog());
		// alipay returns true and builds an order, which fails because the switch is off.
		assertTrue(gamer.payTrigger.startPayByUiSelect(1, "p", "pnm_official", "alipay", 1));
		assertTrue(waitFor(() -> AliPay.lastOrder != null && unity("onPayFail").size() == 1));
	}

	@Test
	public void payConfigLoadsTheUnicomAsset() {
		Vo_App app = Pay_R.appInfo.get("chinaunicom");
		assertEquals(activity.getString(R.string.c_name), app.getCompanyName());
		assertEquals(activity.getString(R.string.tel), app.getTel());
		assertEquals("pnm_official", app.getChannel());
		assertEquals(activity.getString(R.string.app_name), app.getGameName());
		// Five wares indexed 1 to 5, with ware 1's pay code taken from the asset.
		assertEquals(Set.of(1, 2, 3, 4, 5), app.getWaresData().keySet());
		assertEquals("YOUR_UNICOM_PAYCODE_01", app.getWaresData().get(1).getWaresid());
	}

	@Test
	public void mmFailuresReachTheAnalyticsServer() {
		gamer.startPay(1, 1);
		PurchaseView view = mmView();
		// The failing click is reported as Evt_MMBILL_CANCEL_FAIL.
		click(view);
		assertTrue(waitFor(() -> analysed("Evt_MMBILL_CANCEL_FAIL") == 1));
		HashMap<String, String> params = view.purchaseInfo.getParams();
		// Calling the listener directly: 403 goes to the other-reason event, while 102 and 104
		// both count as pay successes.
		view.purchaseListener.onBillingFinish(403, params);
		assertTrue(waitFor(() -> analysed("Evt_MMBILL_OtherReason") == 1));
		view.purchaseListener.onBillingFinish(102, params);
		view.purchaseListener.onBillingFinish(104, params);
		assertTrue(waitFor(() -> analysed("Evt_Pay_Success") == 2));
		settle();
		// The final counts show that the successes sent no failure events.
		assertEquals(1, analysed("Evt_MMBILL_CANCEL_FAIL"));
		assertEquals(1, analysed("Evt_MMBILL_OtherReason"));
	}
}
