/*
 * Sets up this game's pay on top of PayTrigger. getAppInfo reads the company name, phone and game
 * name from resources and passes them to PayCodeGeter to fill both static configs, so it must run
 * before anything reads appinfo_MM or appinfo_Alipay. init_CHINAMOBILE lets the base class set up
 * first, then stores an MMIAP_Listener in mListener whose MM events go on to Analysisor.
 */
package com.talvevio.pnm;

import android.app.Activity;

import com.talvevio.analysis.Analysisor;
import com.talvevio.analysis.CustomEventId;
import com.talvevio.pay.MM.IAPHandler;
import com.talvevio.pay.PayTrigger;
import com.talvevio.pay.ui.IReflusher;
import com.talvevio.pay.vo.Vo_App;
import com.talvevio.pnm.pay.IOnMM_401710;
import com.talvevio.pnm.pay.MMIAP_Listener;
import com.talvevio.pnm.pay.PayCodeGeter;

import mm.purchasesdk.Purchase;

/**
 * This game's pay: the MM and Alipay configs from PayCodeGeter, and an MM listener that sends
 * the analytics server each failed MM bill.
 */
public class PayTrigger_Pnm extends PayTrigger {

	/**
	 * Filled by getAppInfo; static, so every instance shares the configs it built.
	 */
	public static Vo_App appinfo_MM;
	public static Vo_App appinfo_Alipay;

	public PayTrigger_Pnm(Activity context, String channel) {
		super(context);
	}

	public static void getAppInfo(Activity context, String channel) {
		String companyName = context.getString(R.string.c_name);
		String tel = context.getString(R.string.tel);
		String gameName = context.getString(R.string.app_name);
		appinfo_MM = PayCodeGeter.getAppInfo(channel, companyName, gameName, tel);
		appinfo_Alipay = PayCodeGeter.getAppInfo_AliPay(channel, companyName, gameName, tel);
	}

	@Override
	public void init_CHINAMOBILE(Vo_App appinfo, IReflusher.UnitySender unitySender) {
		super.init_CHINAMOBILE(appinfo, unitySender);
		// Built after super.init_CHINAMOBILE, and stored in mListener, which drops any listener it
		// held before.
		MMIAP_Listener listener = new MMIAP_Listener(context, new IAPHandler(context), unitySender);
		// A cancel failure and every other failed code go to different analytics events, so the
		// server can tell them apart.
		listener.onMMEvt = new IOnMM_401710() {
			@Override
			public void onEvt(int code) {
				// the failed code travels in the event's ware index field
				Analysisor.getInstance().sendPayEvt(code, code == Purchase.BILL_CANCEL_FAIL
						? CustomEventId.Evt_MMBILL_CANCEL_FAIL : CustomEventId.Evt_MMBILL_OtherReason);
			}
		};
		mListener = listener;
	}

}
