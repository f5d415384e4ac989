/*
 * Keeps pending order ids in a private preferences file named "OrderUtil", one key per order id
 * with the value "waresid#num". addExorderno writes an entry, getExordernos lists the keys and
 * delExorderno removes one. Add and delete both ignore a null id.
 */
package com.talvevio.pay;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 订单信息 交易号 were数编号 购买的数量
 */

public class OrderUtil {

	/**
	 * Example: waresid "A1" with num 1 is stored as "A1#1".
	 */
	private static final String fInfo = "%s#%s";
	public static final String infoKey = "OrderUtil";

	/**
	 * 将订单存入到SharePre中
	 * 
	 * @param context
	 * @param exorderno
	 * @param waresid
	 * @param num
	 */
	public static void addExorderno(Context context, String exorderno,
			String waresid, int num) {
		if (exorderno == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(infoKey,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		String info = String.format(fInfo, waresid, num);
		editor.putString(exorderno, info);
		editor.commit();
	}

	/**
	 * 获取存入到SharePre中的情况
	 * 
	 * @param context
	 */
	public static Set<String> getExordernos(Context context) {

		Set<String> set = new HashSet<String>();

		SharedPreferences sp = context.getSharedPreferences(infoKey,
				Context.MODE_PRIVATE);
		Map<String, ?> map = sp.getAll();
		// With nothing stored, a new empty HashSet is returned; otherwise the key set of the
		// getAll map.
		if (map == null || map.size() <= 0) {
			return set;
		}

		set = map.keySet();
		return set;
	}

	/**
	 * 删除订单 交易号
	 * 
	 * @param context
	 * @param exorderno
	 */
	public static void delExorderno(Context context, String exorderno) {

		if (exorderno == null) {
			return;
		}
		SharedPreferences sp = context.getSharedPreferences(infoKey,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(exorderno);
		editor.commit();
	}

}
