/*
 * Posts a notification from values stored in the shared preferences named after its broadcast
 * action; the intent's own extras are never read. Tapping the notification opens the stored url in
 * a viewer.
 */
package com.talvevio.pnm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

/**
 * On its broadcast, posts a notification with the title and content that saveNotifyInfo saved; a
 * tap opens the saved url.
 */
public class NotifyReceiver4Pusher extends BroadcastReceiver {

	/**
	 * This string is also the preferences file name, the channel id and, through hashCode, the
	 * notification id.
	 */
	public static final String BROADCAST_RECEIVER_NOTIFY = "com.talvevio.pnm.NOTIFY";
	public static final String BROADCAST_RECEIVER_NOTIFY_TITLE = "title";
	public static final String BROADCAST_RECEIVER_NOTIFY_CONTENT = "content";
	public static final String BROADCAST_RECEIVER_NOTIFY_URL = "url";

	@Override
	public void onReceive(Context context, Intent intent) {
		SharedPreferences prefs = context.getSharedPreferences(BROADCAST_RECEIVER_NOTIFY, Context.MODE_PRIVATE);
		String title = prefs.getString(BROADCAST_RECEIVER_NOTIFY_TITLE, null);
		String content = prefs.getString(BROADCAST_RECEIVER_NOTIFY_CONTENT, null);
		String url = prefs.getString(BROADCAST_RECEIVER_NOTIFY_URL, null);
		// Title and url are required. Content may be null, which leaves the text empty.
		if (title == null || url == null) {
			return;
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= 26) {
			// Android 8 and later need a channel. Creating an existing channel again does not
			// duplicate it, and the current title becomes its name.
			nm.createNotificationChannel(new NotificationChannel(BROADCAST_RECEIVER_NOTIFY, title,
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, BROADCAST_RECEIVER_NOTIFY);
		} else {
			builder = new Notification.Builder(context);
		}
		// FLAG_IMMUTABLE is required when targeting Android 12 and later.
		PendingIntent open = PendingIntent.getActivity(context, 0, new Intent(Intent.ACTION_VIEW, Uri.parse(url)),
				PendingIntent.FLAG_IMMUTABLE);
		builder.setSmallIcon(R.drawable.app_icon).setContentTitle(title).setContentText(content)
				.setContentIntent(open).setAutoCancel(true);
		// The id is fixed, so each new notification replaces the previous one instead of stacking.
		nm.notify(BROADCAST_RECEIVER_NOTIFY.hashCode(), builder.build());
	}
}
