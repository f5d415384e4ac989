// Stand-in for the China Unicom phone pay SDK: no money moves, it answers unpaid (the player
// cancelled) unless a test's own call to setPaid(true) makes it answer paid.
package com.unicom.dcLoader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Utils {

	/** Gets the outcome of a pay: SUCCESS, FAILED or CANCEL. */
	public interface PayResultListener {
		int SUCCESS = 1;
		int FAILED = 2;
		int CANCEL = 3;

		void onResult(String payCode, int flag, String desc);
	}

	private static Utils instance;
	private static boolean paid;

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public static void setPaid(boolean value) {
		paid = value;
	}

	public void init(Context context, String appId, String appKey, String cpId, String company,
			String tel, String game, String uid, PayResultListener listener) {
	}

	public void setBaseInfo(Context context, boolean showIcon, boolean back, String url) {
	}

	/** Answers later on the main thread, as the pay screen would when the player leaves it. */
	public void pay(Context context, final String payCode, String vacCode, String name,
			String price, String orderId, final PayResultListener listener) {
		final boolean done = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onResult(payCode, done ? PayResultListener.SUCCESS
						: PayResultListener.CANCEL, done ? "paid" : "cancelled");
			}
		});
	}

}
