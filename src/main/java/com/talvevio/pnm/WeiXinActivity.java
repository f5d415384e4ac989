/*
 * Fills the WeiXin share screen with the static txt that UnityGamer_Run.shareWeiXin sets, plus the
 * app icon; if txt is null, no content is set.
 */
package com.talvevio.pnm;

import android.os.Bundle;

import com.umeng.socialize.media.UMImage;
import com.talvevio.IWeiXin_Activity;

public class WeiXinActivity extends IWeiXin_Activity {

	public static String txt = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setWeiXinShareInfo() {
		if (null != txt) {
			// 设置分享内容
			controller.setShareContent(txt);
			controller.setShareMedia(new UMImage(this, R.drawable.app_icon));
		}
	}

}
