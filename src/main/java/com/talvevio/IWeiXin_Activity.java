/*
 * An activity that starts a share to the WeiXin circle through the Umeng social SDK and closes
 * when the share ends. onCreate reads the app id and share URL from intent extras, lets the
 * subclass set the share content through setWeiXinShareInfo, registers WeiXin, then about 500 ms
 * later starts the share on the UI thread. Results go back to Unity through the sender of
 * UnityGamer.currentGamer, and the field listener keeps the one post listener, replaced on each
 * share and unregistered in onDestroy.
 */
package com.talvevio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvevio.ycmpay.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.talvevio.pay.ui.IReflusher;
import com.talvevio.social.umeng.LoginListener;
import com.talvevio.social.umeng.Social;
import com.talvevio.social.umeng.SocialService_share;

public abstract class IWeiXin_Activity extends Activity {
	public UMSocialService controller;
	private SocialService_share share;
	private SocializeListeners.SnsPostListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.weixin);
		controller = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);
		share = new SocialService_share(controller, this);
		Intent intent = this.getIntent();
		// getExtras returns null when the intent has no extras, and the next line would then
		// throw, so callers must pass both keys.
		Bundle bundle = intent.getExtras();

		String weixinAppId = bundle.getString("weixinAppId");
		String weixinShareurl = bundle.getString("weixinShareUrl");

		setWeiXinShareInfo();
		
		SocialService_share.registWeixin(controller, this, weixinAppId,
				weixinShareurl);

		try {
			Thread t = new Thread() {
				@Override
				public void run() {
					try {
						// The wait runs on a background thread so that onCreate is not blocked;
						// the share itself is then sent back to the UI thread.
						Thread.sleep(500);
						IWeiXin_Activity.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								try {
									share(SHARE_MEDIA.WEIXIN_CIRCLE,
											UnityGamer.currentGamer
													.getUnitySender());
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						});
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			};
			t.start();
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	public void share(final SHARE_MEDIA share,
			final IReflusher.UnitySender unitySender) {
		try {
			// Removes the previous listener so that only one callback is active; on the first call
			// listener is still null.
			controller.unregisterListener(listener);
			listener = new SocializeListeners.SnsPostListener() {
				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int eCode,
						SocializeEntity entity) {
					
					// 200 sends shareDone with the platform's type to Unity, and -101 starts a
					// login with an empty listener; other codes only close the activity.
					if (eCode == 200) {
						if (unitySender != null)
							try {
								unitySender.UnitySendMessage("_OSCallBack",
										"shareDone",
										Social.getSocialType_e2c(platform));
							} catch (Exception e) {
								e.printStackTrace();
							}
					} else if (eCode == -101) {
						userLogin(share, new LoginListener() {
						});
					}
					// finish runs for every result code, including after starting a login.
					finish();
				}
			};
			controller.postShare(IWeiXin_Activity.this, share, listener);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		controller.unregisterListener(listener);
		super.onDestroy();
	}

	public void userLogin(SHARE_MEDIA platform, LoginListener listener) {
		controller.login(this, platform, listener);

	}
	public abstract void setWeiXinShareInfo();
}
