/*
 * Two parallel arrays tie each Unity social type name to a Umeng platform by index, and the two
 * lookups scan them in opposite directions.
 */
package com.talvevio.social.umeng;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Unity's social type names and the platforms they stand for.
 */
public class Social {

	/**
	 * Must keep the same length and order as MEDIAS, because index i here pairs with index i
	 * there; for example, SOCIALTYPE_Sina at 1 pairs with SINA.
	 */
	public static final String[] TYPES = { "SOCIALTYPE_Tel", "SOCIALTYPE_Sina", "SOCIALTYPE_QQweibo",
			"SOCIALTYPE_WeiXin", "SOCIALTYPE_WeiXinCircle" };

	public static final SHARE_MEDIA[] MEDIAS = { SHARE_MEDIA.SMS, SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT,
			SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE };

	/** Unity's type name to the platform; null for an unknown name. */
	public static SHARE_MEDIA getSocialType_c2e(String type) {
		for (int i = 0; i < TYPES.length; i++) {
			if (TYPES[i].equals(type)) {
				return MEDIAS[i];
			}
		}
		return null;
	}

	/** The platform to Unity's type name; null for a platform Unity has no name for. */
	public static String getSocialType_e2c(SHARE_MEDIA media) {
		for (int i = 0; i < MEDIAS.length; i++) {
			if (MEDIAS[i] == media) {
				return TYPES[i];
			}
		}
		return null;
	}
}
