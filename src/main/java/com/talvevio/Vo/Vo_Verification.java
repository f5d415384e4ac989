/*
 * Immutable pair of a verification code and its creation time, both fixed by the constructor.
 */
package com.talvevio.Vo;

/**
 * A verification code and the time (s) it was made.
 */
public class Vo_Verification {
	private String verificationId;
	private long time;

	public Vo_Verification(String verificationId, long time) {
		this.verificationId = verificationId;
		this.time = time;
	}

	public String getVerificationId() {
		return verificationId;
	}

	public long getTime() {
		return time;
	}
}
