/*
 * Start record stamped at construction with the day as yyyy-MM-dd in the default time zone, and
 * the network state from Net_Util.
 */
package com.talvevio.analysis.vo;

import android.content.Context;

import cn.plato.common.Net_Util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The start record, counted by day for retention.
 */
public class Vo_Anlys_Sign {
	private String day;
	private String netWorkState;

	public Vo_Anlys_Sign(Context context) {
		this.day = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		this.netWorkState = Net_Util.getNetWorkState(context);
	}
}
