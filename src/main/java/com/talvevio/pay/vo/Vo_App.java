/*
 * Holds one payment channel's ids, names and phone number, its wares keyed by index, and the
 * reflusher attached to it at run time.
 */
package com.talvevio.pay.vo;

import com.talvevio.pay.ui.IReflusher;

import java.util.HashMap;
import java.util.Map;

/**
 * One payment channel's config: the app's ids at the channel and its wares by index.
 */
public class Vo_App {

	private String appID;
	private String appKey;
	private String cpId;
	private String channel;
	private String companyName;
	private String gameName;
	private String tel;
	/**
	 * Maps index to ware. getWaresData returns this same map, so callers fill it in place.
	 */
	private HashMap<Integer, Vo_Ware> waresData = new HashMap<Integer, Vo_Ware>();
	/**
	 * Marked transient, so serialization leaves the reflusher out; it is set through
	 * setiReflusher.
	 */
	private transient IReflusher iReflusher;

	public Vo_App(String appID, String appKey, String cpId, String channel,
			String companyName, String gameName, String tel) {
		this.appID = appID;
		this.appKey = appKey;
		this.cpId = cpId;
		this.channel = channel;
		this.companyName = companyName;
		this.gameName = gameName;
		this.tel = tel;
	}

	/**
	 * The index of the ware with this id, or -1.
	 */
	public int getWaresIndex(String waresid) {
		// Linear scan in HashMap order, so if two wares share an id, which index is returned is
		// not fixed. With wares {0: "a", 1: "b"}, "b" gives 1 and "c" gives -1.
		for (Map.Entry<Integer, Vo_Ware> entry : waresData.entrySet()) {
			if (entry.getValue().getWaresid().equals(waresid)) {
				return entry.getKey();
			}
		}
		return -1;
	}

	public String getAppID() {
		return appID;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getCpId() {
		return cpId;
	}

	public String getChannel() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getGameName() {
		return gameName;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public HashMap<Integer, Vo_Ware> getWaresData() {
		return waresData;
	}

	public IReflusher getiReflusher() {
		return iReflusher;
	}

	public void setiReflusher(IReflusher iReflusher) {
		this.iReflusher = iReflusher;
	}

}
