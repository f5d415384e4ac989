/*
 * Callback for billing result codes forwarded by MMIAP_Listener.
 */
package com.talvevio.pnm.pay;

public interface IOnMM_401710 {

	public void onEvt(int code);

}
