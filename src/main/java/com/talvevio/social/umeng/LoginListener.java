/*
 * Gives both Umeng client callbacks empty bodies, so an anonymous subclass can be written with no
 * methods at all.
 */
package com.talvevio.social.umeng;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Login listener: override what is needed.
 */
public abstract class LoginListener implements SocializeListeners.SocializeClientListener {

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(int status, SocializeEntity entity) {
	}
}
