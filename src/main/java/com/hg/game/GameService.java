/*
 * Each start first records the request it carries, if any, and then posts and deletes every record
 * whose time has passed, so a due notification appears only once. The time is stored under "due_"
 * plus the id and the text under "tips_" plus the id. START_STICKY lets the system restart the
 * service after a kill.
 */
package com.hg.game;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.hg.Framework.DynamicActivityId;

import java.util.Map;

/**
 * Local notifications. A start with the extras "id", "seconds" and "tips" keeps a notification due
 * after that many seconds; every start posts the kept ones that are due. They are kept in
 * SharedPreferences, because the game kills its own process and AlarmReceiver starts this service
 * again in a new one.
 */
public class GameService extends Service {
	private static final String PREFS = "game_notifications";

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		// A restart by the system after START_STICKY brings a null intent, and a start without
		// "tips" only checks what is due.
		if (intent != null && intent.hasExtra("tips")) {
			int id = intent.getIntExtra("id", 0);
			// Multiplying by 1000L keeps the product in long: 3,000,000 seconds is 3,000,000,000
			// ms, which is past int's range. A repeated id overwrites the earlier time and text.
			long due = System.currentTimeMillis() + intent.getIntExtra("seconds", 0) * 1000L;
			prefs.edit().putLong("due_" + id, due).putString("tips_" + id, intent.getStringExtra("tips")).commit();
		}

		long now = System.currentTimeMillis();
		for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
			if (entry.getKey().startsWith("due_") && (Long) entry.getValue() <= now) {
				// Takes the id after the four characters of "due_", so "due_7" gives 7.
				int id = Integer.parseInt(entry.getKey().substring(4));
				ShowNotification(id, prefs.getString("tips_" + id, ""));
				prefs.edit().remove("due_" + id).remove("tips_" + id).commit();
			}
		}
		return START_STICKY;
	}

	private void ShowNotification(int id, String tips) {
		Intent launch = new Intent(this, LaunchActivity.class);
		// Using the id as the request code gives each notification its own PendingIntent, and
		// notify with an id already shown replaces that notification.
		PendingIntent contentIntent = PendingIntent.getActivity(this, id, launch, 0);
		Notification notification = new Notification.Builder(this)
				.setContentTitle(getString(DynamicActivityId.Query(this, "hg_hl_app_name", "string")))
				.setContentText(tips)
				.setSmallIcon(getApplicationInfo().icon)
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(id, notification);
	}
}
