// Stand-in for the Umeng social sign-in and share service (outside SDK): no network; a login marks the
// platform authorised, a share is recorded in `calls` and completes with 200, friends are `friends`.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class UMSocialService {
	/** The device's stored authorisations, shared by every service (as the SDK keeps them). */
	public static final Set<SHARE_MEDIA> authorised = Collections.synchronizedSet(EnumSet.noneOf(SHARE_MEDIA.class));
	public static final List<UMFriend> friends = new ArrayList<UMFriend>();
	/** Each call, in order: "login SINA", "logout SINA", "friends SINA", "share SINA <content>". */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
	public static String account = "player";

	private final SocializeConfig config = new SocializeConfig();
	private String content;
	private UMImage media;
	private SocializeEntity entity;

	public SocializeConfig getConfig() {
		return config;
	}

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setShareMedia(UMImage media) {
		this.media = media;
	}

	public SocializeEntity getEntity() {
		return entity;
	}

	/**
	 * The listener's onStart and onComplete run on the caller's thread before login returns,
	 * unlike Umeng, where a login finishes only after the platform's authorisation step.
	 */
	public void login(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
		listener.onStart();
		calls.add("login " + platform);
		authorised.add(platform);
		entity = new SocializeEntity(platform, account);
		listener.onComplete(200, entity);
	}

	public void deleteOauth(Context context, SHARE_MEDIA platform) {
		calls.add("logout " + platform);
		authorised.remove(platform);
	}

	public boolean isOauthed(SHARE_MEDIA platform) {
		return authorised.contains(platform);
	}

	public void getFriends(Context context, SocializeListeners.FetchFriendsListener listener, SHARE_MEDIA platform) {
		listener.onStart();
		calls.add("friends " + platform);
		listener.onComplete(200, new ArrayList<UMFriend>(friends));
	}

	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		listener.onStart();
		calls.add("share " + platform + " " + content);
		listener.onComplete(platform, 200, entity);
	}

	/** The stand-in keeps no registered listeners: postShare answers the one it is given. */
	public void unregisterListener(SocializeListeners.SnsPostListener listener) {
	}
}
