/*
 * Tests the game's start-up and the analytics sender against GameServer. beforeStart shapes the
 * device according to the test's name before MainActivity launches. Each test then drives the
 * gamer or Analysisor and checks what reached GameServer, UnityPlayer, TalkingData, dialogs and
 * notifications. Tests named cheat… get a package installed that stops the start; tests named
 * location… get a network fix, and locationPrefersGps also gets a GPS fix.
 */
package com.talvevio;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.ViewGroup;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvevio.analysis.Analysisor;
import com.talvevio.analysis.Sender_Analysisor;
import com.talvevio.pnm.GameRun;
import com.talvevio.pnm.MainActivity;
import com.talvevio.pnm.NotifyReceiver4Pusher;
import com.talvevio.pnm.R;
import com.tendcloud.tenddata.TalkingDataGA;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.GameServer;

/** Start-up, analytics, version, location, notifications. */
public class StartUpAnalyticsTest extends GameRun {

	/**
	 * Gives beforeStart the running test's name, which it uses as the setup key, so renaming a
	 * test changes the setup it gets.
	 */
	@Rule
	public TestName name = new TestName();

	@Override
	protected void beforeStart() {
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		// Cleared so that cheatToolStopsTheStart can tell the start never set an app id.
		TalkingDataGA.appId = null;
		ShadowAlertDialog.reset();
		String test = name.getMethodName();
		// The package named by huluxia_packname is installed only for cheat tests, and its
		// presence stops the start.
		if (test.startsWith("cheat")) {
			PackageInfo info = new PackageInfo();
			info.packageName = app.getString(R.string.huluxia_packname);
			shadowOf(app.getPackageManager()).installPackage(info);
		}
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// Every location test gets the network fix at 22.5, 114.1. Only locationPrefersGps also
		// gets a GPS fix, so locationFallsBackToTheNetwork sees the network fix alone.
		if (test.startsWith("location")) {
			shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, at(LocationManager.NETWORK_PROVIDER, 22.5, 114.1));
		}
		if (test.equals("locationPrefersGps")) {
			shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, at(LocationManager.GPS_PROVIDER, 39.9, 116.4));
		}
	}

	private static Location at(String provider, double lat, double lng) {
		Location l = new Location(provider);
		l.setLatitude(lat);
		l.setLongitude(lng);
		return l;
	}

	/** Every body the analytics address received, joined. */
	private static String analysed() {
		// The bodies are joined so that one contains or count covers every post.
		return String.join("\n", GameServer.received("/analysis"));
	}

	private static int count(String text, String part) {
		// Counts non-overlapping matches. split with limit -1 keeps trailing empty strings, so
		// "a,b," split on "," gives 3 pieces and a count of 2. quote makes the part literal rather
		// than a regex.
		return text.split(Pattern.quote(part), -1).length - 1;
	}

	private String lastUnity(String method) {
		List<String> data = unity(method);
		// Fails with the method's name when Unity got nothing for it.
		assertFalse(method, data.isEmpty());
		return data.get(data.size() - 1);
	}

	@Test
	public void startRunsTheGameAndSendsTheStartRecord() throws Exception {
		assertSame(gamer, UnityGamer.currentGamer);
		assertEquals("TDGA_APPID_PNM", TalkingDataGA.appId);
		assertEquals("pnm_official", TalkingDataGA.channelId);
		// The start record is recognised by voSign in an analytics body. It arrives later than the
		// start, hence waitFor.
		assertTrue(waitFor(() -> analysed().contains("voSign")));
		// mUnityPlayer is private, so reflection reads it to check that its view is the first
		// child of the content view.
		Field player = gamer.getClass().getDeclaredField("mUnityPlayer");
		player.setAccessible(true);
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertSame(((UnityPlayer) player.get(gamer)).getView(), content.getChildAt(0));
		// Both addresses come from the settings strings in resources.
		assertEquals(activity.getString(R.string.settings_serverip), gamer.getServerIP());
		assertEquals(activity.getString(R.string.settings_reserivce), gamer.getResService());

		// a second start commits what the first buffered; the network state goes out on the first only
		Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		// voSign is counted over all bodies, so 2 means one record per start.
		assertTrue(waitFor(() -> count(analysed(), "voSign") == 2));
		assertEquals(1, count(analysed(), "Evt_NetWorkStateFirst"));
	}

	@Test
	public void cheatToolStopsTheStart() {
		// No app id means TalkingData was never started, yet the detectCheat event still went
		// through.
		assertNull(TalkingDataGA.appId);
		assertTrue(TalkingDataGA.events.contains("detectCheat"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.zuobiTS), shadowOf(dialog).getMessage().toString());
		assertEquals(activity.getString(R.string.ok), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// An empty content view means the Unity view was never added.
		assertEquals(0, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
	}

	@Test
	public void eventsAreBufferedUntilTheServerTakesThem() {
		// The start's own posts settle first, so they don't mix with the events below.
		settle();
		gamer.sendEvt("Evt_A");
		gamer.sendEvt("Evt_B", "p1");
		settle();
		assertTrue(TalkingDataGA.events.containsAll(List.of("Evt_A", "Evt_B")));
		// Both events reach TalkingData at once, but no analytics post holds Evt_A yet: it waits
		// in the buffer.
		assertFalse(analysed().contains("Evt_A"));

		// A send that fails must keep the buffer, so the next sendRetained still carries both
		// events.
		GameServer.setFailing(true);
		Analysisor.getInstance().sendRetained();
		settle();
		GameServer.setFailing(false);
		Analysisor.getInstance().sendRetained();
		assertTrue(waitFor(() -> analysed().contains("Evt_B")));
		settle();
		List<String> bodies = GameServer.received("/analysis");
		String last = bodies.get(bodies.size() - 1);
		// Evt_A comes before Evt_B because the buffer keeps the order in which events were sent;
		// p1 is Evt_B's parameter.
		assertTrue(last, last.indexOf("\"Evt_A\"") < last.indexOf("\"Evt_B\""));
		assertTrue(last.contains("\"p1\""));

		// After a successful send the buffer is empty, so the next post has no Evt_A.
		Analysisor.getInstance().sendRetained();
		settle();
		bodies = GameServer.received("/analysis");
		assertFalse(bodies.get(bodies.size() - 1).contains("Evt_A"));
	}

	@Test
	public void networkChangeSendsAnEarlierRunsBuffer() throws Exception {
		settle();
		gamer.sendEvt("Evt_Left");
		settle();
		// the process ends: no game runs and the sender is made anew
		UnityGamer.currentGamer = null;
		// instance is private and static, so reflection sets it to null; set takes null as the
		// object because the field is static.
		Field sender = Sender_Analysisor.class.getDeclaredField("instance");
		sender.setAccessible(true);
		sender.set(null, null);
		// The connectivity broadcast alone must send Evt_Left from the buffer the earlier run
		// left.
		activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertTrue(waitFor(() -> analysed().contains("Evt_Left")));
	}

	@Test
	public void versionGoesToUnity() throws Exception {
		gamer.getPackVersion();
		// getVersion receives JSON, and getVerCode returns the same code as text.
		JsonObject v = JsonParser.parseString(lastUnity("getVersion")).getAsJsonObject();
		assertEquals("1.0", v.get("versionName").getAsString());
		assertEquals(1, v.get("versionCode").getAsInt());
		assertEquals("1", gamer.getVerCode());
	}

	@Test
	public void locationPrefersGps() {
		// With both fixes set, GPS's 39.9, 116.4 must win over the network's 22.5, 114.1.
		gamer.Sns_Location();
		settle();
		JsonObject l = JsonParser.parseString(lastUnity("getLocation")).getAsJsonObject();
		assertEquals(39.9, l.get("latitude").getAsDouble(), 1e-9);
		assertEquals(116.4, l.get("longitude").getAsDouble(), 1e-9);
	}

	@Test
	public void locationFallsBackToTheNetwork() {
		// Only the network fix exists for this test, so its 22.5, 114.1 comes back.
		gamer.Sns_Location();
		settle();
		JsonObject l = JsonParser.parseString(lastUnity("getLocation")).getAsJsonObject();
		assertEquals(22.5, l.get("latitude").getAsDouble(), 1e-9);
		assertEquals(114.1, l.get("longitude").getAsDouble(), 1e-9);
	}

	@Test
	public void offlineDialog() {
		// The dialog's text and the offLine event are what detectConnected leaves behind here.
		gamer.detectConnected();
		settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.toast_noConnect), shadowOf(dialog).getMessage().toString());
		assertTrue(TalkingDataGA.events.contains("offLine"));
	}

	@Test
	public void notificationShowsTheSavedInfo() {
		// The URL must come back as the data of the notification's content intent.
		String url = "http://127.0.0.1:18765/news";
		gamer.saveNotifyInfo("News", "A new level", url);
		// The broadcast makes NotifyReceiver4Pusher build the notification from what
		// saveNotifyInfo stored.
		activity.sendBroadcast(new Intent(NotifyReceiver4Pusher.BROADCAST_RECEIVER_NOTIFY).setPackage(activity.getPackageName()));
		settle();
		NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> all = shadowOf(nm).getAllNotifications();
		assertEquals(1, all.size());
		Notification n = all.get(0);
		assertEquals("News", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("A new level", n.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(url, shadowOf(n.contentIntent).getSavedIntent().getDataString());
	}

	@Test
	public void payInfoPostsAnIncrementEachTime() {
		// The same ware twice must post twice to /inc, each time with its own requestCode.
		Analysisor.getInstance().sendPayInfo(3);
		Analysisor.getInstance().sendPayInfo(3);
		assertTrue(waitFor(() -> GameServer.received("/inc").size() == 2));
		JsonObject a = JsonParser.parseString(GameServer.received("/inc").get(0)).getAsJsonObject();
		JsonObject b = JsonParser.parseString(GameServer.received("/inc").get(1)).getAsJsonObject();
		// waresIndex arrives as the string 3, not as a number.
		assertEquals("3", a.get("waresIndex").getAsString());
		assertEquals("3", b.get("waresIndex").getAsString());
		assertNotEquals(a.get("requestCode").getAsString(), b.get("requestCode").getAsString());
	}

	@Test
	public void stopTheardCallsBackOnceTheSenderEnded() {
		AtomicBoolean stopped = new AtomicBoolean();
		// sendRetained gives the sender thread work first, so the first stopTheard calls back only
		// once that work ends.
		Analysisor.getInstance().sendRetained();
		Sender_Analysisor.stopTheard(() -> stopped.set(true));
		assertTrue(waitFor(stopped::get));
		settle();
		stopped.set(false);
		// Once the sender has stopped, stopTheard calls back before it returns, which is why
		// stopped is checked without waitFor.
		Sender_Analysisor.stopTheard(() -> stopped.set(true));
		assertTrue(stopped.get());
	}
}
