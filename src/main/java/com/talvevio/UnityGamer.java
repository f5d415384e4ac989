/*
 * Sets up the game's services when the game's activity starts. onCreate registers this object as
 * currentGamer, records the package as the game id, and starts TalkingData and the in-house
 * analytics with device details. It then reads a last known location, loads the payment config,
 * and lets the subclass set up its channels by calling initPay_R and then initPay. Subclasses
 * supply the TalkingData ids, the Unity sender and those two pay steps.
 */
package com.talvevio;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.tendcloud.tenddata.TalkingDataGA;
import com.talvevio.analysis.Analysisor;
import com.talvevio.pay.IPayTrigger;
import com.talvevio.pay.Pay_R;
import com.talvevio.pay.ui.IReflusher;

import java.io.IOException;

/**
 * The game's side of the plug-in: started from the game's activity, then called by Unity's scripts
 * through currentGamer.
 */
public abstract class UnityGamer {

	public static UnityGamer currentGamer = null;

	public Activity activity;
	public IPayTrigger payTrigger;
	public Location location;

	/** One friend's name, and the share text: text, three friend names, game url. */
	protected String toOne = "@%s ";
	protected String shareTo = "%s %s%s%s %s";

	public UnityGamer(Activity activity) {
		this.activity = activity;
	}

	public abstract IReflusher.UnitySender getUnitySender();

	public abstract String getTalkingGameId();

	public abstract String getTalkingChannleId();

	public abstract void initPay_R();

	public abstract void initPay(IReflusher.UnitySender unitySender);

	public String getChannel() {
		return getTalkingChannleId();
	}

	public boolean onCreate(Bundle savedInstanceState) {
		// Set first so that Unity calls reaching currentGamer find this gamer. Config.gameId is
		// set before Analysisor.init reads it.
		currentGamer = this;
		Config.gameId = activity.getPackageName();
		TalkingDataGA.init(activity, getTalkingGameId(), getTalkingChannleId());

		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = null;
		String ver = null;
		// Without phone permission getDeviceId throws SecurityException and imei stays null. A
		// version name that can't be found also leaves ver null, and both go to analytics as null.
		try {
			imei = tm.getDeviceId();
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		try {
			ver = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Analysisor.init(activity, Config.gameId, getChannel(), tm.getSimOperator(), imei, ver,
				"Android " + Build.VERSION.RELEASE, Build.MODEL);

		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		// Tries the GPS fix first and the network fix when GPS has none. location stays null when
		// neither has one.
		location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}

		try {
			Pay_R.init(activity, getChannel(), activity.getApplicationInfo()
					.loadLabel(activity.getPackageManager()).toString());
		} catch (IOException e) {
			e.printStackTrace();
		}
		initPay_R();
		initPay(getUnitySender());
		return true;
	}
}
