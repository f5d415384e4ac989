// Stand-in for the Alipay SDK: no money moves, it answers unpaid (6001, the player cancelled)
// unless a test's own call to setPaid(true) makes it answer paid (9000).
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;

public class AliPay {

	private static boolean paid;

	/** The last order string handed to pay. */
	public static String lastOrder;

	public static void setPaid(boolean value) {
		paid = value;
	}

	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		lastOrder = orderInfo;
		String status = paid ? "9000" : "6001";
		return "resultStatus={" + status + "};memo={};result={" + orderInfo + "}";
	}

}
