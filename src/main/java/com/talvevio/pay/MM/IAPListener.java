/*
 * Turns the MM SDK's billing callback into a Unity message, analytics events, a TalkingData charge
 * success, removal of the saved order, and a toast through IAPHandler.
 */
package com.talvevio.pay.MM;

import android.content.Context;

import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.talvevio.analysis.Analysisor;
import com.talvevio.analysis.CustomEventId;
import com.talvevio.pay.OrderUtil;
import com.talvevio.pay.Pay_R;
import com.talvevio.pay.ui.IReflusher;
import com.talvevio.talkingGame.TGCustomEvent;
import com.talvevio.ycmpay.R;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;

/**
 * Gets the MM SDK's bill outcome and tells Unity, analytics and the player.
 */
public class IAPListener implements OnPurchaseListener {

	private Context context;
	private IAPHandler handler;
	private IReflusher.UnitySender unitySender;

	public IAPListener(Context context, IAPHandler handler, IReflusher.UnitySender unitySender) {
		this.context = context;
		this.handler = handler;
		this.unitySender = unitySender;
	}

	/**
	 * 102 and 104 are paid: the map holds the order number and the pay code. Any other code
	 * failed.
	 */
	@Override
	public void onBillingFinish(int code, HashMap params) {
		if (code == 102 || code == 104) {
			// ORDERID and PAYCODE come from OnPurchaseListener. The pay code is looked up among
			// the chinamobile channel's wares, which gives -1 when no ware matches, and Unity
			// receives that index as text.
			String exorderno = (String) params.get(ORDERID);
			int index = Pay_R.appInfo.get("chinamobile").getWaresIndex((String) params.get(PAYCODE));
			unitySender.UnitySendMessage(Pay_R.UNITYKEY_CALLBACKOBJ,
					Pay_R.UnityKey_ON_PAY_SUCCESS, String.valueOf(index));
			// The saved order is removed once it is known to be paid.
			OrderUtil.delExorderno(context, exorderno);
			TGCustomEvent.CustomEvent4PayDone(context);
			// the bill id that IPayTrigger gave TalkingData with the charge request
			String billId = context.getSharedPreferences(context.getString(R.string.yzm_key),
					Context.MODE_PRIVATE).getString(context.getString(R.string.billId), null);
			TDGAVirtualCurrency.onChargeSuccess(billId);
			Analysisor.getInstance().sendPayEvt(index, CustomEventId.Evt_Pay_Success);
			Analysisor.getInstance().sendPayInfo(index);
			// Sent last; IAPHandler shows the toast on the main thread.
			handler.sendEmptyMessage(IAPHandler.PAY_SUCCESS);
		} else {
			// A failed code leaves any saved order in place and passes the raw code to
			// TGCustomEvent.
			unitySender.UnitySendMessage(Pay_R.UNITYKEY_CALLBACKOBJ,
					Pay_R.UnityKey_ON_PAY_FAIL, Pay_R.UnityValue_ON_PAY_FAIL);
			TGCustomEvent.CustomEvent4PayCode(context, code);
			handler.sendEmptyMessage(IAPHandler.PAY_FAILURE);
		}
	}

}
