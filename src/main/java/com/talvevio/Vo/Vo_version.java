/*
 * Holder for the app's version name and code, with setters only.
 */
package com.talvevio.Vo;

/**
 * The app's version, sent to Unity as JSON.
 */
public class Vo_version {
	private String versionName;
	private int versionCode;

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}
}
