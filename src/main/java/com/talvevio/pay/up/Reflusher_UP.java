/*
 * Reflusher for Unicom and China Telecom phone payments. All behaviour comes from IReflusher.
 */
package com.talvevio.pay.up;

import android.app.Activity;

import com.talvevio.pay.ui.IReflusher;
import com.talvevio.pay.vo.Vo_App;

/**
 * The reflusher of Unicom and China Telecom phone payments.
 */
public class Reflusher_UP extends IReflusher {

	public Reflusher_UP(Activity context, Vo_App app, String checkUrl,
			UnitySender unitySender) {
		super(context, app, checkUrl, unitySender);
	}

}
