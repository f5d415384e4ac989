/*
 * Static helpers for analytics records: the wifi MAC address and the current time as text.
 */
package com.talvevio.analysis;

import android.content.Context;
import android.net.wifi.WifiManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class General {

	/** The wifi MAC address, or null when it can't be read. */
	public static String getLocalMacAddress(Context context) {
		try {
			// Uses the application context, so the wifi service holds no reference to an activity.
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			return wifi.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static String getNowStringDate() {
		// Builds a new formatter on each call because SimpleDateFormat isn't thread-safe. The
		// output uses a 24-hour clock and the default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
