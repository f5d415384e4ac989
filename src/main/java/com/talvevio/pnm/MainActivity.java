/*
 * Entry activity. It creates a UnityGamer_Run with a new UnityPlayer, runs its onCreate, and when
 * that returns true starts the game without the update check.
 */
package com.talvevio.pnm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

/**
 * The game's activity: builds the Unity player and the gamer, and hands results on to the gamer.
 */
public class MainActivity extends Activity {

	private UnityGamer_Run gamer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		gamer = new UnityGamer_Run(this, new UnityPlayer(this));
		boolean started = gamer.onCreate(savedInstanceState);
		Log.i("MainActivity", "gamer.onCreate returned " + started);
		if (started) {
			// An exception from the start is printed, and the activity stays open.
			try {
				gamer.startWithOutUpdateCheck();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of activities started on the game's behalf reach the gamer through this call.
		gamer.onActivityResult(requestCode, resultCode, data);
	}
}
