/*
 * The base listener handles each billing result first, and only then are remaining codes passed to
 * the optional onMMEvt callback.
 */
package com.talvevio.pnm.pay;

import android.content.Context;

import com.talvevio.pay.MM.IAPHandler;
import com.talvevio.pay.MM.IAPListener;
import com.talvevio.pay.ui.IReflusher;

import java.util.HashMap;

public class MMIAP_Listener extends IAPListener {

	public MMIAP_Listener(Context context, IAPHandler handler, IReflusher.UnitySender unitySender) {
		super(context, handler, unitySender);
	}

	/**
	 * Null by default, which means no codes are forwarded.
	 */
	public IOnMM_401710 onMMEvt = null;

	@Override
	public void onBillingFinish(int code, HashMap params) {
		super.onBillingFinish(code, params);

		// result codes 102 and 104 are not forwarded
		if (onMMEvt != null && code != 102 && code != 104) {
			onMMEvt.onEvt(code);
		}
	}
}
