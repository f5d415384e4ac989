/*
 * Sends payment-flow analytics events to TalkingDataGA and tags each one with device and network
 * details. Each payment-reporting method builds its attribute map through getMap, adds its own
 * fields, then calls TalkingDataGA.onEvent with one of the event-name constants. The Alipay
 * variants append "_AliPay" to the event name. The two CustomEvent1 overloads skip getMap and send
 * only what the caller passes. No state is kept between calls, and the fields hold only name
 * strings.
 */
package com.talvevio.talkingGame;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class TGCustomEvent {
	/**
	 * Event names used as the eventId for TalkingDataGA. These fields are public and non-final, so
	 * reassigning one changes the name that every later event is sent under.
	 */
	public static String PayRequest = "PayRequest";// 支付请求
	public static String onChargeFail = "onChargeFail";// 支付失败
	public static String onChargeSuccess = "onChargeSuccess";// 支付完成
	public static String PayCode = "PayCode"; // 支付反馈
	public static String PayInit = "PayInit"; // 支付数据初始化完成
	public static String detectCheat = "detectCheat"; // 作弊检测
	public static String handleMessage = "handleMessage"; // 支付宝反馈handleMessage( )

	public static String offLine = "offLine";

	public static void CustomEvent1(String eventId, String key,
			String value) {
		Map<String, Object> map = new HashMap<String, Object>();
		// A null key leaves the map empty, so the event is still sent, just without attributes.
		if (key != null)
			map.put(key, value);
		TalkingDataGA.onEvent(eventId, map);
	}

	public static void CustomEvent1(String eventId, Map<String, Object> map) {
		TalkingDataGA.onEvent(eventId, map);
	}

	/**
	 * 支付宝 支付请求
	 * 
	 * @param context
	 * @param waresIndex
	 * @param buyCount
	 */
	public static void CustomEvent4StartPay_AliPay(Context context,
			int waresIndex, int buyCount) {
		Map<String, Object> map = getMap(context);
		// The ware index itself becomes the attribute key. For example, buying index 3 twice adds
		// {"3": "2"} next to the device fields.
		map.put(String.valueOf(waresIndex), String.valueOf(buyCount));
		// Appending the suffix keeps Alipay requests apart from the generic PayRequest event,
		// giving "PayRequest_AliPay".
		TalkingDataGA.onEvent(PayRequest + "_AliPay", map);
	}

	/**
	 * 支付宝支付完成
	 * @param context
	 */
	public static void CustomEvent4PayDone_AliPay(Context context) {
		Map<String, Object> map = getMap(context);
		TalkingDataGA.onEvent(onChargeSuccess + "_AliPay", map);
	}

	/**
	 *  支付宝 支付详细反馈
	 * @param context
	 * @param result 支付返回值
	 * @param what 类型
	 */
	public static void CustomEvent4What_AliPay(Context context, String result,
			int what) {
		Map<String, Object> map = getMap(context);
		map.put("Result", result);
		map.put("What", String.valueOf(what));
		TalkingDataGA.onEvent(handleMessage + "_AliPay", map);
	}

	/**
	 *  支付宝 支付失败
	 * @param context
	 * @param failReason
	 *            失败原因
	 */
	public static void CustomEvent4PayFail_AliPay(Context context,
			String failReason) {
		Map<String, Object> map = getMap(context);
		// String.valueOf turns a null reason into the text "null" rather than storing a null
		// value.
		map.put("Code", String.valueOf(failReason));
		TalkingDataGA.onEvent(onChargeFail + "_AliPay", map);
	}

	/**
	 * 支付请求
	 * 
	 * @param context
	 * @param waresIndex
	 * @param buyCount
	 */
	public static void CustomEvent4StartPay(Context context, int waresIndex,
			int buyCount) {
		Map<String, Object> map = getMap(context);
		map.put(String.valueOf(waresIndex), String.valueOf(buyCount));
		TalkingDataGA.onEvent(PayRequest, map);
	}

	// 支付完成
	public static void CustomEvent4PayDone(Context context) {
		Map<String, Object> map = getMap(context);
		TalkingDataGA.onEvent(onChargeSuccess, map);
	}

	// 支付 handleMessage 反馈
	public static void CustomEvent4HandleMessage(Context context, int code) {
		Map<String, Object> map = getMap(context);
		map.put("Code", String.valueOf(code));
		TalkingDataGA.onEvent(handleMessage, map);
	}

	// 支付反馈码
	public static void CustomEvent4PayCode(Context context, String failReason) {
		Map<String, Object> map = getMap(context);
		// The PayCode constant serves as both the attribute key and the event name. The int
		// overload below does the same, with the number stored as text.
		map.put(PayCode, String.valueOf(failReason));
		TalkingDataGA.onEvent(PayCode, map);
	}

	// 支付反馈码
	public static void CustomEvent4PayCode(Context context, int failReason) {
		Map<String, Object> map = getMap(context);
		map.put(PayCode, String.valueOf(failReason));
		TalkingDataGA.onEvent(PayCode, map);
	}

	/** 数据初始化成功*/
	public static void CustomEvent4InitDone(Context context, String initDone) {
		Map<String, Object> map = getMap(context);
		map.put("Msg", String.valueOf(initDone));
		TalkingDataGA.onEvent(PayInit, map);
	}

	/** 获取环境参数*/
	private static Map<String, Object> getMap(Context context) {
		// Every value starts as null, so a lookup that fails or is skipped still puts its key into
		// the map, with a null value.
		String deviceId = null;//设备的唯一标识。由设备的IMEI来决定。
		String deviceVersion = null;//软件版本
		String countryCode = null;//国家码
		String networkOperator = null;
		String networkOperatorName = null;
		String simOperator = null;//运营商
		String netType = null;//网络状态
		// An exception anywhere in this block is printed and stops the remaining lookups. Fields
		// not yet read stay null, and the map is still built below.
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if ( tm != null){
				networkOperator = tm.getNetworkOperator();
				networkOperatorName = tm.getNetworkOperatorName();
				simOperator = tm.getSimOperator();
				deviceId = tm.getDeviceId();
				deviceVersion = tm.getDeviceSoftwareVersion();
				countryCode = tm.getSimCountryIso();
			}
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				NetworkInfo netWorkInfo = connectivityManager
						.getActiveNetworkInfo();
				// Joins the network type and subtype with a space. For example, type MOBILE with
				// subtype LTE gives "MOBILE LTE".
				netType = netWorkInfo.getTypeName() + " "
						+ netWorkInfo.getSubtypeName();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		Map<String, Object> map = new HashMap<String, Object>();
		try {
			// The key "phoneType" carries the device ID from TelephonyManager, and "androidVer"
			// carries its device software version, not the Android release.
			map.put("phoneType", deviceId);
			map.put("androidVer", deviceVersion);
			map.put("countryIso", countryCode);
			map.put("netWorkOperator", networkOperator);
			map.put("netWorkOperatorName", networkOperatorName);
			map.put("simOperator", simOperator);
			map.put("networkType", netType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return map;
	}
}
