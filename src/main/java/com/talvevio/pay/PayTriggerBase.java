/*
 * A trigger whose Alipay hook does nothing, so every Alipay path ends without payment while the
 * carrier paths work as in IPayTrigger.
 */
package com.talvevio.pay;

import android.app.Activity;
import android.content.Context;

import com.talvevio.pay.vo.Vo_App;
import com.talvevio.pay.vo.Vo_PayBill;

public class PayTriggerBase extends IPayTrigger {

	public PayTriggerBase(Context context) {
		super(context);
	}

	@Override
	protected void onAliPay(Vo_App appinfo, Vo_PayBill pBill, Activity context) {
	}

}
