// Stand-in for the plato common library's SIM card reader (outside SDK jar).
package cn.plato.common;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SIMCardInfo {

	private TelephonyManager tm;

	public SIMCardInfo(Context context) {
		tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getProvidersName() {
		String op = tm.getSimOperator();
		if ("46000".equals(op) || "46002".equals(op) || "46007".equals(op)) {
			return "chinamobile";
		} else if ("46001".equals(op)) {
			return "chinaunicom";
		} else if ("46003".equals(op)) {
			return "ct";
		}
		return "nocard";
	}

	public String getNativePhoneNumber() {
		return tm.getLine1Number();
	}
}
