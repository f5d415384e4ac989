// Stand-in for the Umeng social SDK's friend record (outside SDK jar).
package com.umeng.socialize.bean;

public class UMFriend {
	private final String name;

	public UMFriend(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
