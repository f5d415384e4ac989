/*
 * Analytics record with device and game fields set once by the constructor, plus public voEvt and
 * voSign slots filled after construction.
 */
package com.talvevio.analysis.vo;

/**
 * One analytics record: who sends it, and either an event or a start record.
 */
public class Vo_Anlys {
	private String gameId;
	private String channel;
	private String IMEI;
	private String ver;
	private String operator;
	private String mac;
	private String date;
	private String phoneType;
	private String os;
	/**
	 * Left null unless set. Gson omits null fields by default, so an unset slot does not appear in
	 * the buffered line.
	 */
	public Vo_Anlys_Evt voEvt;
	public Vo_Anlys_Sign voSign;

	public Vo_Anlys(String gameId, String channel, String IMEI, String ver, String operator, String mac,
			String date, String phoneType, String os) {
		this.gameId = gameId;
		this.channel = channel;
		this.IMEI = IMEI;
		this.ver = ver;
		this.operator = operator;
		this.mac = mac;
		this.date = date;
		this.phoneType = phoneType;
		this.os = os;
	}
}
