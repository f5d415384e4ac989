// Stand-in for the Umeng social SDK's platform enum (outside SDK jar): the platforms the game uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	SMS, SINA, TENCENT, WEIXIN, WEIXIN_CIRCLE
}
