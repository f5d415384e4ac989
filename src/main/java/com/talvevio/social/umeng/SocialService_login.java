/*
 * Wraps one Umeng service and one activity to give login, logout, friend lists and account info.
 * The phone type bypasses Umeng: its login state is a boolean in the game's private prefs, which
 * logout removes and isOauthed reads. Every other platform goes to the controller.
 */
package com.talvevio.social.umeng;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.talvevio.Config;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

/**
 * 登录、退出、好友
 */
public class SocialService_login {

	private UMSocialService controller;
	private Activity activity;

	public SocialService_login(UMSocialService controller, Activity activity) {
		this.controller = controller;
		this.activity = activity;
	}

	public void userLogin(SHARE_MEDIA sm, LoginListener listener) {
		controller.login(activity, sm, listener);
	}

	public void userLoginOut(SHARE_MEDIA sm) {
		if (sm == SHARE_MEDIA.SMS) {
			// commit writes at once, so a later isOauthed(SMS) reads false.
			telBinding().edit().remove("SOCIALTYPE_Tel").commit();
		} else {
			controller.deleteOauth(activity, sm);
		}
	}

	/** The last login's platform and account as JSON; "null" before any login. */
	public String getPlatformInfo() {
		return new Gson().toJson(controller.getEntity());
	}

	public void getFriendList(SHARE_MEDIA sm, FriendsListener listener) {
		controller.getFriends(activity, listener, sm);
	}

	public boolean isOauthed(SHARE_MEDIA sm) {
		if (sm == SHARE_MEDIA.SMS) {
			// A missing key reads as false, so an unbound phone counts as not authorised.
			return telBinding().getBoolean("SOCIALTYPE_Tel", false);
		}
		return controller.isOauthed(sm);
	}

	/** The phone is bound without Umeng: Sns_Bind keeps the flag in the game's prefs. */
	private SharedPreferences telBinding() {
		return activity.getSharedPreferences(Config.gameId, Activity.MODE_PRIVATE);
	}
}
