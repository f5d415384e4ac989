/*
 * Immutable pair of a saved order number and its channel, read by IReflusher.uf_Try2Reflush.
 */
package com.talvevio.pay.vo;

/**
 * A saved order to ask the check server about.
 */
public class Vo_Check {

	private String exorderno;
	private String channel;

	public Vo_Check(String exorderno, String channel) {
		this.exorderno = exorderno;
		this.channel = channel;
	}

	public String getExorderno() {
		return exorderno;
	}

	public String getChannel() {
		return channel;
	}

}
