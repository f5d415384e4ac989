/*
 * Alipay's reflusher. All behaviour comes from IReflusher, and Handler_Alipay reaches it through
 * the alipay Vo_App.
 */
package com.talvevio.pay.alipay;

import android.app.Activity;

import com.talvevio.pay.ui.IReflusher;
import com.talvevio.pay.vo.Vo_App;

/**
 * The reflusher of Alipay payments.
 */
public class Reflusher_Alipay extends IReflusher {

	public Reflusher_Alipay(Activity context, Vo_App app, String checkUrl,
			UnitySender unitySender) {
		super(context, app, checkUrl, unitySender);
	}

}
