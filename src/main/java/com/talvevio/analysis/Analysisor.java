/*
 * Singleton that builds analytics records stamped with game, channel, IMEI, version, operator,
 * MAC, time, phone type and OS, and hands them to Sender_Analysisor. init must run before
 * getInstance, which otherwise returns null, and each init replaces the instance. sendPayEvt and
 * sendRetained buffer a record and commit at once, while sendEvent only buffers, so its records
 * wait for a later commit. sendPayInfo instead posts a Vo_Inc directly to the url_inc address.
 */
package com.talvevio.analysis;

import android.content.Context;

import com.talvevio.analysis.vo.Vo_Anlys;
import com.talvevio.analysis.vo.Vo_Anlys_Evt;
import com.talvevio.analysis.vo.Vo_Anlys_Sign;
import com.talvevio.analysis.vo.Vo_Inc;
import com.talvevio.ycmpay.R;

import java.util.UUID;

public class Analysisor {

	private static Analysisor instance = null;
	private Sender_Analysisor sender = null;
	private String os = null;
	private String phoneType = null;
	private String channel;
	private String gameId;
	private String Operator;
	private String IMEI;
	private String ver;
	private Context context;

	private Analysisor(Context context, String gameId, String channel, String Operator, String IMEI, String ver, String os, String phoneType) {
		this.channel = channel;
		this.gameId = gameId;
		this.Operator = Operator;
		this.IMEI = IMEI;
		this.ver = ver;
		this.os = os;
		this.phoneType = phoneType;
		this.context = context;
		// The sender is shared through Sender_Analysisor.getInstance, keyed by the url_analysis
		// resource, the same call the broadcast receiver makes.
		sender = Sender_Analysisor.getInstance(context.getString(R.string.url_analysis), context);
	}

	public static void init(Context context, String gameId, String channel, String Operator, String IMEI, String ver, String os, String phoneType) {
		instance = new Analysisor(context, gameId, channel, Operator, IMEI, ver, os, phoneType);
	}

	public static Analysisor getInstance() {
		return instance;
	}

	public void sendPayEvt(int waresIndex, String payEvt) {
		try {
			Vo_Anlys vo = getAnlysVo();
			// The ware index travels as text: waresIndex 3 becomes the parameter "3".
			Vo_Anlys_Evt evt = new Vo_Anlys_Evt(payEvt, waresIndex + "");
			vo.voEvt = evt;
			sender.toPostBuffer(vo);
			sender.commit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// 服务器统计
	}

	/****
	 * 增加<br>
	 * WaresIndex:计费点<br>
	 ****/
	public void sendPayInfo(int waresIndex) {
		try {
			Vo_Inc vo = new Vo_Inc(gameId, channel, IMEI, ver, Operator, General.getLocalMacAddress(context),
					General.getNowStringDate());
			vo.setWaresIndex(waresIndex + "");
			// A random UUID gives every pay-info post its own request code.
			vo.setRequestCode(UUID.randomUUID().toString());
			sender.post(vo, context.getString(R.string.url_inc));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// 服务器统计
	}

	public void sendRetained() {
		Vo_Anlys vo = getAnlysVo();
		Vo_Anlys_Sign sign = new Vo_Anlys_Sign(context);
		vo.voSign = sign;
		sender.toPostBuffer(vo);
		sender.commit();
	}

	public void sendEvent(String eventId) {
		sendEvent(eventId, null);
	}

	public void sendEvent(String eventId, String param) {
		Vo_Anlys vo = getAnlysVo();
		Vo_Anlys_Evt evt = new Vo_Anlys_Evt(eventId, param);
		vo.voEvt = evt;
		sender.toPostBuffer(vo);
	}


	private Vo_Anlys getAnlysVo() {
		// MAC address and date are read on every call, so each record carries the time it was
		// built rather than the time of init.
		Vo_Anlys vo = new Vo_Anlys(gameId, channel, IMEI, ver, Operator, General.getLocalMacAddress(context),
				General.getNowStringDate(), phoneType, os);
		return vo;
	}
}
