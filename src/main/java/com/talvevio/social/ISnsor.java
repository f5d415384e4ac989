/*
 * Sets up one Umeng social service and gives it to both the login and the share helpers, all three
 * kept in static fields. init must run before login or share is used, and a second call replaces
 * all three. Subclasses supply upload, which reads these statics.
 */
package com.talvevio.social;

import android.app.Activity;

import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.talvevio.social.umeng.SocialService_login;
import com.talvevio.social.umeng.SocialService_share;

/**
 * 社交平台：登录、分享与绑定信息上传
 */
public abstract class ISnsor {
	public static UMSocialService controller_Login;
	public static SocialService_login login;
	public static SocialService_share share;

	public static void init(Activity activity, String weixinAppId, String weixinShareUrl) {
		controller_Login = UMServiceFactory.getUMSocialService("com.umeng.login", RequestType.SOCIAL);
		login = new SocialService_login(controller_Login, activity);
		share = new SocialService_share(controller_Login, activity);
		SocialService_share.registWeixin(controller_Login, activity, weixinAppId, weixinShareUrl);
	}

	/** 向服务器上传绑定信息 */
	public abstract void upload(Activity activity);
}
