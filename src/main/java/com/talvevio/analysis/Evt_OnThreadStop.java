/*
 * Callback that Sender_Analysisor.stopTheard runs once the sender thread has ended.
 */
package com.talvevio.analysis;

/**
 * Told when the sender thread has ended.
 */
public interface Evt_OnThreadStop {
	void onThreadStop();
}
