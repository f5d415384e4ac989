// Stand-in for the Umeng social SDK's entity (outside SDK jar): the platform and account of a login.
package com.umeng.socialize.bean;

public class SocializeEntity {
	public final SHARE_MEDIA platform;
	public final String account;

	public SocializeEntity(SHARE_MEDIA platform, String account) {
		this.platform = platform;
		this.account = account;
	}
}
