/*
 * Logs each Unicom result and reports it to the chinaunicom reflusher. Only a flag equal to the
 * SUCCESS constant inherited from the listener interface counts as paid.
 */
package com.talvevio.pay.up;

import android.app.Activity;
import android.util.Log;

import com.talvevio.pay.Pay_R;
import com.unicom.dcLoader.Utils;

/**
 * Gets the Unicom SDK's pay outcome and tells Unity through the chinaunicom reflusher.
 */
public class UicomPayResultListener implements Utils.PayResultListener {

	private String channel;

	public UicomPayResultListener(Activity context, String channel) {
		this.channel = channel;
	}

	@Override
	public void onResult(String payCode, int flag, String desc) {
		Log.i("UicomPayResultListener", channel + " " + payCode + ": " + flag + " " + desc);
		// Reports the bill last set on that reflusher; payCode is only logged.
		Pay_R.appInfo.get("chinaunicom").getiReflusher().uf_Reflush(flag == SUCCESS);
	}

}
