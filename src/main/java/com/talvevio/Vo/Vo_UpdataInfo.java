/*
 * Plain holder of update settings. code and url have only setters; the other three fields have
 * both getters and setters.
 */
package com.talvevio.Vo;

/**
 * The game's settings: version code, resource service, server ip, share url and download url.
 */
public class Vo_UpdataInfo {
	private int code;
	private String resSerivce;
	private String serverIp;
	private String shareUrl;
	private String url;

	public void setCode(int code) {
		this.code = code;
	}

	public String getResSerivce() {
		return resSerivce;
	}

	public void setResSerivce(String resSerivce) {
		this.resSerivce = resSerivce;
	}

	public String getServerIp() {
		return serverIp;
	}

	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
