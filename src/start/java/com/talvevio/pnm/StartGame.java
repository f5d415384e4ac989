/*
 * Runs the game once, end to end, for a person to watch. The log goes to standard output,
 * GameServer starts, MainActivity is built, and three Unity-style calls are made on the current
 * gamer. The loop then runs the main looper for about two seconds (20 rounds of 100 ms) so replies
 * from other threads can arrive before the counts are printed and the server stops.
 */
package com.talvevio.pnm;

import com.talvevio.UnityGamer;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import standin.GameServer;

/**
 * The start: runs the game's server stand-in, launches MainActivity under Robolectric, then makes a few of the
 * calls Unity's scripts make, and prints what Unity and the server receive.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {

	@Test
	public void start() throws Exception {
		ShadowLog.stream = System.out;
		GameServer.start();
		Robolectric.buildActivity(MainActivity.class).setup();
		// MainActivity leaves its gamer in UnityGamer.currentGamer; the cast needs that gamer to
		// be a UnityGamer_Run.
		UnityGamer_Run gamer = (UnityGamer_Run) UnityGamer.currentGamer;
		gamer.getPackVersion();
		gamer.Sns_isOauth("SOCIALTYPE_Sina");
		gamer.sendEvt("Evt_StartGame");
		for (int i = 0; i < 20; i++) {
			org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(100);
		}
		System.out.println("Unity received " + UnityPlayer.messages.size() + " messages; the server received "
				+ GameServer.received("/analysis").size() + " analytics posts");
		GameServer.stop();
	}
}
