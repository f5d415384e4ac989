/*
 * Builds fixed five-item ware catalogues for two payment channels, keyed 1 to 5, with each ware's
 * id equal to its key. Callers supply the channel and company details. The two methods differ only
 * in app credentials and in the per-ware codes and last field.
 */
package com.talvevio.pnm.pay;

import com.talvevio.pay.vo.Vo_App;
import com.talvevio.pay.vo.Vo_Ware;

public class PayCodeGeter {

	public static Vo_App getAppInfo(String channel, String companyName, String gameName, String tel) {
		Vo_App appInfo = new Vo_App("YOUR_MM_APP_ID", "YOUR_MM_APP_KEY", "", channel, companyName, gameName, tel);

		appInfo.getWaresData().put(1, new Vo_Ware(1, "YOUR_MM_PAYCODE_01", "50宝石", "3", "", ""));
		appInfo.getWaresData().put(2, new Vo_Ware(2, "YOUR_MM_PAYCODE_02", "110宝石", "6", "", ""));
		appInfo.getWaresData().put(3, new Vo_Ware(3, "YOUR_MM_PAYCODE_03", "180宝石", "9", "", ""));
		appInfo.getWaresData().put(4, new Vo_Ware(4, "YOUR_MM_PAYCODE_04", "430宝石", "18", "", ""));
		appInfo.getWaresData().put(5, new Vo_Ware(5, "YOUR_MM_PAYCODE_05", "700宝石", "29", "", ""));
		return appInfo;
	}

	/**
	 * Leaves the app credentials empty, uses the ware index as its code and repeats the item name
	 * in the last field.
	 */
	public static Vo_App getAppInfo_AliPay(String channel, String companyName, String gameName, String tel) {
		Vo_App appInfo = new Vo_App("", "", "", channel, companyName,
				gameName, tel);

		appInfo.getWaresData().put(1, new Vo_Ware(1, "1", "50宝石", "3", "", "50宝石"));
		appInfo.getWaresData().put(2, new Vo_Ware(2, "2", "110宝石", "6", "","110宝石"));
		appInfo.getWaresData().put(3, new Vo_Ware(3, "3", "180宝石", "9", "", "180宝石"));
		appInfo.getWaresData().put(4, new Vo_Ware(4, "4", "430宝石", "18", "","430宝石"));
		appInfo.getWaresData().put(5, new Vo_Ware(5, "5", "700宝石", "29", "","700宝石"));
		return appInfo;
	}

}
