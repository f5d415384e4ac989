/*
 * Acts on broadcasts only while UnityGamer.currentGamer is null. Online, it flushes buffered
 * analytics through Sender_Analysisor.commit. Offline, it stops the sender thread if it holds one
 * and exits the process once the thread stops, or exits at once when it holds none.
 */
package com.talvevio.analysis;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.plato.common.Net_Util;

import com.talvevio.UnityGamer;
import com.talvevio.ycmpay.R;

public class BroadCastReceiver_Analysis extends BroadcastReceiver {

	private Sender_Analysisor sender = null;

	public BroadCastReceiver_Analysis() {
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (UnityGamer.currentGamer == null) {
			try2Commit(context);
		}
	}


	private void try2Commit(Context context) {
		boolean isConnected = Net_Util.isConnected(context);
		if (isConnected) {
			if (this.sender == null) {
				this.sender = Sender_Analysisor.getInstance(context.getString(R.string.url_analysis), context);
			}
			this.sender.commit();
		} else {
			if (this.sender != null) {
				// The reference is cleared before the stop, so a later offline broadcast goes
				// straight to try2Exit.
				this.sender = null;
				Sender_Analysisor.stopTheard(new Evt_OnThreadStop() {

					@Override
					public void onThreadStop() {
						BroadCastReceiver_Analysis.this.try2Exit();
					}
				});
			} else {
				try2Exit();
			}
		}
	}

	private void try2Exit() {
		// currentGamer is checked again because a game may have started while the sender thread
		// was stopping.
		if (UnityGamer.currentGamer == null)
			System.exit(0);
	}
}
