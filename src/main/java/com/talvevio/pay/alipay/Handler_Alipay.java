/*
 * Parses the Alipay result text, picks a toast from its status, logs to TGCustomEvent, and passes
 * paid or unpaid to the alipay channel's reflusher.
 */
package com.talvevio.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.talvevio.pay.Pay_R;
import com.talvevio.talkingGame.TGCustomEvent;
import com.talvevio.ycmpay.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Handles the Alipay SDK's result (what=1): toasts its status and tells Unity through the alipay
 * reflusher. 9000 is paid.
 */
public class Handler_Alipay extends Handler {

	/**
	 * Captures the digits in braces after resultStatus=, so "resultStatus={9000};memo=x" yields
	 * "9000".
	 */
	private static final Pattern STATUS = Pattern.compile("resultStatus=\\{(\\d+)\\}");

	private Activity context;
	private String channel;

	public Handler_Alipay(Activity context, String channel) {
		super(Looper.getMainLooper());
		this.context = context;
		this.channel = channel;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != 1) {
			return;
		}
		String result = String.valueOf(msg.obj);
		Log.i("Handler_Alipay", channel + ": " + result);
		TGCustomEvent.CustomEvent4What_AliPay(context, result, msg.what);
		Matcher m = STATUS.matcher(result);
		String status = m.find() ? m.group(1) : null;
		// getIdentifier returns 0 when no string named aliPay_err_ plus the status exists, and a
		// missing status also gives 0. In both cases the generic aliPay_err text is shown.
		int text = status == null ? 0 : context.getResources().getIdentifier(
				"aliPay_err_" + status, "string", context.getPackageName());
		Toast.makeText(context, context.getString(text == 0 ? R.string.aliPay_err : text),
				Toast.LENGTH_SHORT).show();
		boolean paid = "9000".equals(status);
		if (paid) {
			TGCustomEvent.CustomEvent4PayDone_AliPay(context);
		} else {
			TGCustomEvent.CustomEvent4PayFail_AliPay(context, status);
		}
		// The reflusher reports the bill set on it last, so setBill must have run before a paid
		// result.
		Pay_R.appInfo.get(Pay_R.PayType_AliPay).getiReflusher().uf_Reflush(paid);
	}

}
