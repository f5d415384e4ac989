// Stand-in for the Umeng social SDK's single-sign-on handler (outside SDK jar).
package com.umeng.socialize.controller;

import android.content.Intent;

public abstract class UMSsoHandler {
	public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}
