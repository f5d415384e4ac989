/*
 * MM's reflusher. It adds nothing to IReflusher, so Unity messages and order checks come from the
 * base class.
 */
package com.talvevio.pay.MM;

import android.app.Activity;

import com.talvevio.pay.ui.IReflusher;
import com.talvevio.pay.vo.Vo_App;

/**
 * The reflusher of China Mobile MM payments.
 */
public class Reflusher_MM extends IReflusher {

	public Reflusher_MM(Activity context, Vo_App app, String checkUrl,
			UnitySender unitySender) {
		super(context, app, checkUrl, unitySender);
	}

}
