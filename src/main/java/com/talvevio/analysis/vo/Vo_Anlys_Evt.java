/*
 * An analytics event: an id and one parameter string.
 */
package com.talvevio.analysis.vo;

public class Vo_Anlys_Evt {
	private String id;
	private String param;

	public Vo_Anlys_Evt(String id, String param) {
		this.id = id;
		this.param = param;
	}
}
