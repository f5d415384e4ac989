/*
 * Shares through the Umeng service. The caller first sets the image and the text on the
 * controller, then share posts to one platform and reports success back to Unity. The controller
 * is the one given by ISnsor.init, so the content set here belongs to that shared service.
 */
package com.talvevio.social.umeng;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.UMImage;
import com.talvevio.pay.ui.IReflusher;

/**
 * 分享
 */
public class SocialService_share {

	private UMSocialService controller;
	private Activity activity;

	public SocialService_share(UMSocialService controller, Activity activity) {
		this.controller = controller;
		this.activity = activity;
	}

	/** 注册微信及朋友圈 */
	public static void registWeixin(UMSocialService controller, Activity activity, String weixinAppId,
			String weixinShareUrl) {
		// Static and given the controller directly, so it needs no SocialService_share instance.
		controller.getConfig().supportWXPlatform(weixinAppId, weixinShareUrl);
	}

	/** 分享图片的地址 */
	public void setShareInfo_Bitmap(String url) {
		// The image is built from the url against this activity.
		controller.setShareMedia(new UMImage(activity, url));
	}

	public void setShareInfo_Content(String content) {
		controller.setShareContent(content);
	}

	/** On success Unity gets shareDone with the platform's type name. */
	public void share(SHARE_MEDIA sm, final IReflusher.UnitySender unitySender) {
		controller.postShare(activity, sm, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
				// Any other code sends nothing to Unity, so Unity hears only of successes. A
				// platform with no Unity name sends null as the data.
				if (eCode == 200) {
					unitySender.UnitySendMessage("_OSCallBack", "shareDone", Social.getSocialType_e2c(platform));
				}
			}
		});
	}
}
