// Stand-in for the plato common library's network helper (outside SDK jar).
package cn.plato.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Net_Util {

	private static NetworkInfo active(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isConnected(Context context) {
		NetworkInfo info = active(context);
		return info != null && info.isConnected();
	}

	public static String getNetWorkState(Context context) {
		NetworkInfo info = active(context);
		return info == null ? "NONE" : info.getTypeName();
	}

	public static String getStringFromUrl_android(URL url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			try {
				InputStream in = conn.getInputStream();
				try {
					return new String(in.readAllBytes(), "UTF-8").trim();
				} finally {
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
