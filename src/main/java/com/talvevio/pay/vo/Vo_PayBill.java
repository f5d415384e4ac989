/*
 * Purchase record whose ware index IReflusher.uf_Reflush reports on success. The order number is
 * set after construction.
 */
package com.talvevio.pay.vo;

/**
 * One purchase: the ware, the player, the pay type and the order number the channel gave.
 */
public class Vo_PayBill {

	private int waresIndex;
	private String playerId;
	private String payType;
	private String tel;
	/**
	 * Null until setExorderno.
	 */
	private String exorderno;

	public Vo_PayBill(int waresIndex, String playerId, String payType, String tel) {
		this.waresIndex = waresIndex;
		this.playerId = playerId;
		this.payType = payType;
		this.tel = tel;
	}

	public int getWaresIndex() {
		return waresIndex;
	}

	public String getExorderno() {
		return exorderno;
	}

	public void setExorderno(String exorderno) {
		this.exorderno = exorderno;
	}

}
