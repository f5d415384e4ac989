/*
 * Robolectric tests of the game's phone and social binding and sharing, driven through calls on
 * gamer. Each test checks up to three outputs: the Unity messages unity() lists by method name,
 * the last toast, and the requests the local GameServer recorded for each path. unity() returns
 * every message for that method so far, not only new ones, so counts grow across a test. When a
 * call starts a screen, started() takes the intent and the test builds that activity from it.
 * Results that reach GameServer are polled with waitFor, while toasts and Unity messages are
 * checked right after the call.
 */
package com.talvevio.social;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import cn.plato.common.secret.MD5;

import com.talvevio.Binding_Activity;
import com.talvevio.Config;
import com.talvevio.Tel_Activity;
import com.talvevio.Vo.Vo_Verification;
import com.talvevio.pnm.GameRun;
import com.talvevio.pnm.WeiXinActivity;
import com.talvevio.snsVerification.SnsVerification;
import com.talvevio.ycmpay.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.controller.UMSocialService;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.GameServer;

public class SocialTest extends GameRun {

	@Override
	protected void beforeStart() {
		UMSocialService.authorised.clear();
		UMSocialService.friends.clear();
		UMSocialService.calls.clear();
		Config.tel = null;
	}

	/**
	 * Takes the next started-activity intent and asserts that it targets cls; each call uses up
	 * one intent, so a second call for the same start fails on null.
	 */
	private Intent started(Class<?> cls) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private String s(int id) {
		return activity.getString(id);
	}

	@Test
	public void knownLineNumberBindsAtOnce() {
		// With a line-1 number known, Open_Tel binds at once without opening Tel_Activity:
		// loginDone, a saved SOCIALTYPE_Tel flag in the game's preferences, the success toast and
		// an upload of the number to /sns.
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800001111");
		gamer.Open_Tel();
		assertEquals(List.of("SOCIALTYPE_Tel"), unity("loginDone"));
		assertTrue(activity.getSharedPreferences(Config.gameId, 0).getBoolean("SOCIALTYPE_Tel", false));
		assertEquals(s(R.string.bingedSucc), lastToast());
		assertTrue(waitFor(() -> GameServer.received("/sns").size() == 1));
		assertTrue(GameServer.received("/sns").get(0).contains("\"tel\":\"13800001111\""));

		// This query comes after binding, so it gives "1"; sendSns2Ser then makes a second /sns
		// upload that lists the bound platform.
		gamer.Sns_isOauth("SOCIALTYPE_Tel");
		gamer.sendSns2Ser();
		assertTrue(waitFor(() -> GameServer.received("/sns").size() == 2));
		assertTrue(GameServer.received("/sns").get(1).contains("\"sns\":[\"SOCIALTYPE_Tel\"]"));
		// A Tel share goes out through the SMS platform and does not log in again, which is why
		// loginDone still has one entry.
		gamer.Sns_Share("SOCIALTYPE_Tel", "http://127.0.0.1/a.png", "Play", null);
		assertEquals(List.of("SOCIALTYPE_Tel"), unity("shareDone"));
		assertTrue(UMSocialService.calls.get(UMSocialService.calls.size() - 1).startsWith("share SMS"));
		assertEquals(1, unity("loginDone").size());
		// After logout the same query gives "0", so isOauthed reads "1" then "0".
		gamer.Sns_loginOut("SOCIALTYPE_Tel");
		gamer.Sns_isOauth("SOCIALTYPE_Tel");
		assertEquals(List.of("1", "0"), unity("isOauthed"));
	}

	@Test
	public void offlineOpenTelOnlyToasts() {
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13800001111");
		// With no active network, Open_Tel must stop at the no-connection toast even though a
		// number is known: no Unity message and no screen started.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		gamer.Open_Tel();
		settle();
		assertEquals(s(R.string.toast_noConnect), lastToast());
		assertTrue(unity("loginDone").isEmpty());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void telScreenSendsCodeAndBindsWithIt() {
		gamer.Open_Tel();
		// No line-1 number is set here, so Open_Tel opens Tel_Activity, built from the intent it
		// was started with.
		Tel_Activity tel = Robolectric.buildActivity(Tel_Activity.class, started(Tel_Activity.class)).setup().get();
		// Asking for a code with the number box empty only toasts toast_noEmpty.
		tel.findViewById(R.id.btn_get_yzm).performClick();
		assertTrue(waitFor(() -> s(R.string.toast_noEmpty).equals(lastToast())));

		((EditText) tel.findViewById(R.id.editTel)).setText("13900002222");
		tel.findViewById(R.id.btn_get_yzm).performClick();
		assertTrue(waitFor(() -> GameServer.received("/tel").size() == 1));
		String game = MD5.getMD5(Binding_Activity.jiemi(GameServer.GAME_CODE).getBytes());
		String got = GameServer.received("/tel").get(0);
		// The code is made on the device and travels in the /tel request, e.g.
		// tel=13900002222&code=48213&game=<hex MD5 of jiemi(GAME_CODE)>; the server answers only
		// "0", so the test reads the code back from the recorded request.
		assertTrue(got, got.matches("tel=13900002222&code=\\d{5}&game=" + game));
		String code = got.split("code=")[1].split("&")[0];

		// An immediate second request is refused on the device: no second /tel entry, and a toast
		// compared only by its end, since text may come before toast_tooFast.
		tel.findViewById(R.id.btn_get_yzm).performClick();
		assertTrue(waitFor(() -> lastToast().endsWith(s(R.string.toast_tooFast))));
		assertEquals(1, GameServer.received("/tel").size());

		((EditText) tel.findViewById(R.id.edityzm)).setText("1" + code);
		tel.findViewById(R.id.btn_set_yzm).performClick();
		assertEquals(s(R.string.toast_wrong), lastToast());
		assertTrue(unity("loginDone").isEmpty());

		((EditText) tel.findViewById(R.id.edityzm)).setText(code);
		tel.findViewById(R.id.btn_set_yzm).performClick();
		assertEquals(List.of("SOCIALTYPE_Tel"), unity("loginDone"));
		assertTrue(tel.isFinishing());
	}

	@Test
	public void loginBindingUploadsBindings() {
		gamer.Sns_Bind("SOCIALTYPE_Sina", null);
		assertEquals(List.of("SOCIALTYPE_Sina"), unity("loginDone"));
		assertEquals(s(R.string.bingedSucc), lastToast());
		assertTrue(waitFor(() -> GameServer.received("/sns").size() == 1));
		assertTrue(GameServer.received("/sns").get(0).contains("\"sns\":[\"SOCIALTYPE_Sina\"]"));
	}

	@Test
	public void shareNamesFriendsOrBindsFirst() {
		// Sina is already authorised and has two friends, so the share posts at once, e.g. "share
		// SINA Play @Ann @Bob ..." ending with settings_shareurl from com.talvevio.pnm.R.
		UMSocialService.authorised.add(SHARE_MEDIA.SINA);
		UMSocialService.friends.add(new UMFriend("Ann"));
		UMSocialService.friends.add(new UMFriend("Bob"));
		gamer.Sns_Share("SOCIALTYPE_Sina", "http://127.0.0.1/a.png", "Play", null);
		assertEquals(List.of("SOCIALTYPE_Sina"), unity("shareDone"));
		String post = UMSocialService.calls.get(UMSocialService.calls.size() - 1);
		assertTrue(post, post.startsWith("share SINA Play @Ann @Bob") && post.endsWith(s(com.talvevio.pnm.R.string.settings_shareurl)));

		// QQweibo is not authorised, so sharing binds it first: loginDone names it and shareDone
		// keeps its single entry.
		gamer.Sns_Share("SOCIALTYPE_QQweibo", null, "Play", null);
		assertEquals(List.of("SOCIALTYPE_QQweibo"), unity("loginDone"));
		assertEquals(1, unity("shareDone").size());

		// A WeiXinCircle share opens WeiXinActivity instead of posting.
		gamer.Sns_Share("SOCIALTYPE_WeiXinCircle", null, "Play", null);
		started(WeiXinActivity.class);
	}

	@Test
	public void weiXinScreenPostsToCircleAndCloses() {
		// shareWeiXin only starts the screen; building it posts the bare text to WEIXIN_CIRCLE,
		// sends shareDone and finishes the screen.
		gamer.shareWeiXin("Come play");
		WeiXinActivity wx = Robolectric.buildActivity(WeiXinActivity.class, started(WeiXinActivity.class)).setup().get();
		assertTrue(waitFor(() -> unity("shareDone").equals(List.of("SOCIALTYPE_WeiXinCircle"))));
		assertTrue(UMSocialService.calls.contains("share WEIXIN_CIRCLE Come play"));
		assertTrue(wx.isFinishing());
	}

	@Test
	public void oauthStateInfoAndFriends() {
		// The three queries come before binding, after binding and after logout, giving "0", "1",
		// "0".
		gamer.Sns_isOauth("SOCIALTYPE_Sina");
		gamer.Sns_Bind("SOCIALTYPE_Sina", null);
		gamer.Sns_isOauth("SOCIALTYPE_Sina");
		assertTrue(gamer.Sns_PlatformInfo().contains("\"platform\":\"SINA\""));
		UMSocialService.friends.add(new UMFriend("Ann"));
		UMSocialService.friends.add(new UMFriend("Bob"));
		// Friends come back to Unity as one JSON array of name objects, in list order.
		gamer.Sns_getTopFriend("SOCIALTYPE_Sina");
		assertTrue(UMSocialService.calls.contains("friends SINA"));
		assertEquals(List.of("[{\"name\":\"Ann\"},{\"name\":\"Bob\"}]"), unity("getTopFriend"));
		gamer.Sns_loginOut("SOCIALTYPE_Sina");
		gamer.Sns_isOauth("SOCIALTYPE_Sina");
		assertEquals(List.of("0", "1", "0"), unity("isOauthed"));
	}

	@Test
	public void smsGatewayGetsNumberAndCode() {
		// The verification code is 24680 and the time is 1700000000.
		new SnsVerification(activity, "13700003333", new Vo_Verification("24680", 1700000000L)).start();
		assertTrue(waitFor(() -> GameServer.received("/sendsms/").size() == 1));
		// pwd is the hex MD5 of the name and pwd strings plus the time as decimal text; dt repeats
		// the time, msg is the text string formatted with the code, and a literal code=6677 ends
		// the request.
		String pwd = MD5.getMD5((s(R.string.name) + s(R.string.pwd) + 1700000000L).getBytes());
		assertEquals("username=" + s(R.string.name) + "&pwd=" + pwd + "&dt=1700000000&msg="
				+ String.format(s(R.string.text), "24680") + "&mobiles=13700003333&code=6677",
				GameServer.received("/sendsms/").get(0));
	}
}
