/*
 * Holds payment constants and the static appInfo registry of channel configs. init lists asset
 * files whose names start with "pay_" and parses each as JSON into a Vo_App. It then stamps
 * company name, phone, game name and channel on it and stores it under the file name stripped of
 * "pay_" and ".json". IPayTrigger reads this map, so init must run first.
 */
package com.talvevio.pay;

import android.content.Context;
import android.content.res.AssetManager;

import cn.plato.common.io.FileCommon;

import com.google.gson.Gson;
import com.talvevio.pay.vo.Vo_App;
import com.talvevio.pay.vo.Vo_Ware;
import com.talvevio.ycmpay.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class Pay_R {

	// 用于JSON与Vo转换
	public static final Gson gSon = new Gson();

	public static final int PRODUCT_NUM = 1;
	/**
	 * Example: asset "pay_chinamobile.json" becomes key "chinamobile". It is shared statically,
	 * and a repeated init overwrites entries with the same key.
	 */
	public static final HashMap<String, Vo_App> appInfo = new HashMap<String, Vo_App>();

	public static final String cpprivateinfo_template = "%s#%s";
	
	public static final String id_channel = "%s#%s";
	
	public static final String UNITYKEY_CALLBACKOBJ = "_OSCallBack";
	
	public static final String UnityKey_ON_PAY_SUCCESS = "onPaySuccess";
	
	public static final String UnityKey_ON_PAY_FAIL = "onPayFail";
	
	public static final String UnityValue_ON_PAY_FAIL = "Fail";
	
	public static final String UnityKey_DEL_EXORDERNO = "delExorderno";

	/**
	 * 最大的支付电话费的支付值
	 */
	public static final int maxPayByTel = 30;

	/**
	 * 查询参数
	 */
	public static final String notifyParam_Check = "check";

	/**
	 * 支付方式
	 */
	public static final String PayType_AliPay = "alipay";

	/**
	 * 通过电话支付
	 */
	public static final String PayType_PhonePay = "PayType_PhonePay";
	/**
	 * 通过电话MM支付
	 */
	public static final String PayType_PhonePay_MM = "PayType_PhonePay_MM";
	/**
	 * 通过电话UN支付
	 */
	public static final String PayType_PhonePay_UN = "PayType_PhonePay_UN";
	
	public static final String PayType_UUCun = "uucun";

	/**
	 * 通过自动选择支付方式
	 */
	public static final String PayType_Auto = "PayType_Auto";

	private static final String STR_PAY = "pay_";

	private static final String STR_JSON = ".json";
	
	
	public static final String Pay_OverTime_B = "B#";
	
	public static final String Pay_NoExites_C = "C#";

	/**
	 * 初始化
	 * 
	 * @param context
	 * @param channel
	 * @param gameName
	 * @throws IOException
	 */
	public static void init(Context context, String channel, String gameName)
			throws IOException {
		// An IOException from any file stops the loop and leaves the earlier entries in the map.
		AssetManager am = context.getAssets();
		List<String> fns = getPayFileNames(am);
		String companyName = context.getString(R.string.c_name);
		String tel = context.getString(R.string.tel);
		for (String fn : fns) {
			Vo_App app = getAppInfo(channel,gameName, am, companyName, tel, fn);
			String key = getProvidersNameByFileName(fn);
			// A file named "pay_.json" is parsed but skipped here, because its key is empty.
			if (key != null && key.length() > 0) {
				appInfo.put(key, app);
			}
		}
	}

	public static Vo_App getAppInfo(String channel ,String gameName, AssetManager am,
			String companyName, String tel, String fn) throws IOException {
		// Every ware gets the same resource phone number as the app.
		Vo_App app = getAppVoFromFile(am, fn);
		app.setCompanyName(companyName);
		app.setGameName(gameName);
		app.setTel(tel);
		app.setChannel(channel);
		HashMap<Integer, Vo_Ware> data = app.getWaresData();
		Set<Map.Entry<Integer, Vo_Ware>> entries = data.entrySet();
		for (Map.Entry<Integer, Vo_Ware> entry : entries) {
			entry.getValue().setTelNumber(tel);
		}
		return app;
	}

	/**
	 * 从Json串获取Vo_App
	 * 
	 * @param am
	 * @param fileName
	 * @return
	 * @throws IOException
	 */
	private static Vo_App getAppVoFromFile(AssetManager am, String fileName)
			throws IOException {
		InputStream inputStream = am.open(fileName);
		String data = FileCommon.ReadTxtFile(inputStream);
		inputStream.close();
		return gSon.fromJson(data, Vo_App.class);
	}

	/**
	 * 获取支付渠道的名称
	 * 
	 * @param fn
	 * @return
	 */
	public static String getProvidersNameByFileName(String fn) {
		// replace removes every occurrence, not just a prefix or suffix: "pay_pay_x.json" gives
		// "x".
		return fn.replace(STR_JSON, "").replace(STR_PAY, "").trim();
	}

	/**
	 * 取得所有的支付文件
	 * 
	 * @param am
	 * @return
	 * @throws IOException
	 */
	public static List<String> getPayFileNames(AssetManager am)
			throws IOException {
		List<String> data = new ArrayList<String>();
		// Only top-level asset entries are listed, and the "pay_" match is case-sensitive.
		String[] files = am.list("");
		for (String file : files) {
			if (file.startsWith(STR_PAY)) {
				data.add(file);
			}
		}
		return data;
	}

}
