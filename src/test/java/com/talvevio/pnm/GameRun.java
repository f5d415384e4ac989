/*
 * Base class for the Robolectric tests. Before each test it clears what GameServer, UnityPlayer
 * and the TalkingData classes recorded, lets the subclass set up the device, starts MainActivity
 * and takes the gamer it registered. The helpers then run the main looper and read the recorded
 * Unity messages and toasts.
 */
package com.talvevio.pnm;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.talvevio.UnityGamer;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.GameServer;

/** Starts the game as the player does: the server stand-in, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameRun {
	protected MainActivity activity;
	/**
	 * The gamer MainActivity left in UnityGamer.currentGamer.
	 */
	protected UnityGamer_Run gamer;

	/** Runs before MainActivity starts: SIM, line number, location, packages, network. */
	protected void beforeStart() {
	}

	@Before
	public void start() throws Exception {
		GameServer.start();
		GameServer.clear();
		// Static recordings are cleared before the start, so each test sees only its own messages
		// and events.
		UnityPlayer.messages.clear();
		TalkingDataGA.events.clear();
		TDGAVirtualCurrency.events.clear();
		// Runs before the activity is built, so the device state it sets is in place when
		// MainActivity starts.
		beforeStart();
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		gamer = (UnityGamer_Run) UnityGamer.currentGamer;
		settle();
	}

	/** Runs the main looper while background threads finish their work. */
	protected void settle() {
		// 8 rounds of 20 ms, about 160 ms; work that takes longer needs waitFor.
		for (int i = 0; i < 8; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			pause();
		}
	}

	/** Waits up to 5 s for the condition, running the main looper meanwhile. */
	protected boolean waitFor(BooleanSupplier condition) {
		// 250 polls of 20 ms make the 5 s. The condition is checked after each idle, so one that
		// is already true returns without sleeping.
		for (int i = 0; i < 250; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			pause();
		}
		return false;
	}

	/** The data of each message sent to Unity's method, in order. */
	protected List<String> unity(String method) {
		List<String> data = new ArrayList<>();
		// Reads a copy so the loop never walks the live list while other threads add to it; m[1]
		// is the method and m[2] the data.
		for (String[] m : new ArrayList<>(UnityPlayer.messages)) {
			if (m[1].equals(method)) {
				data.add(m[2]);
			}
		}
		return data;
	}

	protected String lastToast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static void pause() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so the caller's thread still sees it.
			Thread.currentThread().interrupt();
		}
	}
}
