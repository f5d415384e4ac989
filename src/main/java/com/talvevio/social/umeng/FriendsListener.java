/*
 * Splits Umeng's friend-list callback in two: subclasses must handle the error status, while the
 * success branch does nothing unless onComplete_200 is overridden.
 */
package com.talvevio.social.umeng;

import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.List;

/**
 * Friend list listener: status 200 hands on the friends, any other status the error.
 */
public abstract class FriendsListener implements SocializeListeners.FetchFriendsListener {

	@Override
	public void onComplete(int status, List<UMFriend> data) {
		if (status == 200) {
			onComplete_200(data);
		} else {
			onComplete_Error(status);
		}
	}

	protected void onComplete_200(List<UMFriend> data) {
	}

	protected abstract void onComplete_Error(int status);
}
