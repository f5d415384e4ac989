/*
 * Pay record that Sender_Analysisor.post sends directly. Device and game fields come from the
 * constructor; the ware index and request code come from setters afterwards.
 */
package com.talvevio.analysis.vo;

/**
 * A pay increment: who paid, for which ware, under a request code of its own.
 */
public class Vo_Inc {
	private String gameId;
	private String channel;
	private String IMEI;
	private String ver;
	private String operator;
	private String mac;
	private String date;
	/**
	 * Both are strings. While unset they stay null, and Gson leaves them out of the JSON.
	 */
	private String waresIndex;
	private String requestCode;

	public Vo_Inc(String gameId, String channel, String IMEI, String ver, String operator, String mac,
			String date) {
		this.gameId = gameId;
		this.channel = channel;
		this.IMEI = IMEI;
		this.ver = ver;
		this.operator = operator;
		this.mac = mac;
		this.date = date;
	}

	public void setWaresIndex(String waresIndex) {
		this.waresIndex = waresIndex;
	}

	public void setRequestCode(String requestCode) {
		this.requestCode = requestCode;
	}
}
