// Stand-in for the Umeng social SDK's service config (outside SDK jar): WeChat registration, no SSO.
package com.umeng.socialize.bean;

import com.umeng.socialize.controller.UMSsoHandler;

public class SocializeConfig {
	public String weixinAppId, weixinContentUrl;

	public void supportWXPlatform(String appId, String contentUrl) {
		weixinAppId = appId;
		weixinContentUrl = contentUrl;
	}

	/** The stand-in signs in without an SSO activity, so it holds no handler for any request code. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}
}
