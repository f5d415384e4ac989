/*
 * Ware data fixed by the constructor, except the phone number, which setTelNumber can replace. The
 * price is kept as text.
 */
package com.talvevio.pay.vo;

/**
 * A ware for sale: its id at the payment channel, name, price (yuan) and description.
 */
public class Vo_Ware {

	private int index;
	/**
	 * Vo_App.getWaresIndex calls equals on it, so it must be non-null for every ware in a
	 * channel's map.
	 */
	private String waresid;
	private String waresName;
	private String price;
	private String telNumber;
	private String desc;

	public Vo_Ware(int index, String waresid, String waresName, String price,
			String telNumber, String desc) {
		this.index = index;
		this.waresid = waresid;
		this.waresName = waresName;
		this.price = price;
		this.telNumber = telNumber;
		this.desc = desc;
	}

	public String getWaresid() {
		return waresid;
	}

	public String getWaresName() {
		return waresName;
	}

	public String getPrice() {
		return price;
	}

	public String getDesc() {
		return desc;
	}

	public void setTelNumber(String telNumber) {
		this.telNumber = telNumber;
	}

}
