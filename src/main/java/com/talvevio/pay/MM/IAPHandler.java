/*
 * Main-thread handler that toasts the outcome of an MM bill.
 */
package com.talvevio.pay.MM;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.talvevio.ycmpay.R;

/**
 * Shows the outcome of an MM bill on the main thread.
 */
public class IAPHandler extends Handler {

	public static final int PAY_SUCCESS = 1;
	public static final int PAY_FAILURE = 2;

	private Activity context;

	public IAPHandler(Activity context) {
		// Bound to the main looper, so a message sent from any thread shows its toast on the UI
		// thread.
		super(Looper.getMainLooper());
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any what other than PAY_SUCCESS, not only PAY_FAILURE, shows the failure text.
		int text = msg.what == PAY_SUCCESS ? R.string.pay_Success : R.string.pay_Failure;
		Toast.makeText(context, context.getString(text), Toast.LENGTH_SHORT).show();
	}

}
