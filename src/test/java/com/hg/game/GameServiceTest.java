/*
 * Drives GameService with the same Intents the game sends, then reads the posted notifications and
 * scheduled alarms through Robolectric's shadows. Tests first drain the queue of started services,
 * so they read only the starts they cause themselves.
 */
package com.hg.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

public class GameServiceTest extends GameTestBase {
	private NotificationManager notifications() {
		return (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static void runService(Intent intent) {
		Robolectric.buildService(GameService.class, intent).create().startCommand(0, 1);
	}

	/**
	 * Reads the queue of started services until it is empty and returns the newest, or null;
	 * calling it also clears the queue.
	 */
	private Intent lastStartedService() {
		Intent last = null;
		for (Intent next; (next = shadowOf(main).getNextStartedService()) != null;) {
			last = next;
		}
		return last;
	}

	@Test
	public void dueNotificationIsPostedOnce() {
		GameHelper.getInstance().SetNotification(7, 0, "体力已恢复");
		// idle runs what is waiting on the main looper, so the service start is in the queue
		// before it is read.
		idle();
		Intent start = lastStartedService();
		assertEquals(7, start.getIntExtra("id", 0));
		runService(start);
		Notification posted = shadowOf(notifications()).getNotification(7);
		assertEquals("体力已恢复", posted.extras.getString(Notification.EXTRA_TEXT));
		// The title is the app-name string resource, not the tips text.
		assertEquals("游戏客户端", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(LaunchActivity.class.getName(),
				shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());

		notifications().cancel(7);
		// A bare start carries no request and finds nothing due, so the cancelled notification
		// stays gone: its record was deleted when it was posted.
		runService(new Intent(main, GameService.class));
		assertNull(shadowOf(notifications()).getNotification(7));
	}

	@Test
	public void twoNotificationsFromTheEngineThreadKeepTheirOwnValues() throws Exception {
		lastStartedService();
		// Both requests come from a thread other than the main one, as the engine's calls do, and
		// each must arrive in order with its own id and text.
		Thread engine = new Thread(() -> {
			GameHelper.getInstance().SetNotification(1, 60, "first");
			GameHelper.getInstance().SetNotification(2, 120, "second");
		});
		engine.start();
		engine.join();
		idle();
		Intent first = shadowOf(main).getNextStartedService();
		assertEquals(1, first.getIntExtra("id", 0));
		assertEquals("first", first.getStringExtra("tips"));
		assertEquals(2, shadowOf(main).getNextStartedService().getIntExtra("id", 0));
	}

	@Test
	public void laterNotificationIsKeptUntilDue() throws Exception {
		// Due in one second: the first run finds it not yet due, and after 1.1 s a bare start
		// posts it.
		main.SetNotification(8, 1, "活动开始");
		runService(lastStartedService());
		assertNull(shadowOf(notifications()).getNotification(8));

		Thread.sleep(1100);
		runService(new Intent(main, GameService.class));
		assertEquals("活动开始", shadowOf(notifications()).getNotification(8).extras.getString(Notification.EXTRA_TEXT));
	}

	@Test
	public void alarmReceiverWakesAgainIn30SecondsAndStartsTheService() {
		lastStartedService();
		long before = System.currentTimeMillis();
		new AlarmReceiver().onReceive(main, new Intent(main, AlarmReceiver.class));
		AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		long delay = alarm.triggerAtTime - before;
		// The window of 29 to 31 seconds allows for the time between reading before and the
		// receiver reading the clock.
		assertTrue("delay " + delay, delay > 29000 && delay <= 31000);
		assertEquals(AlarmReceiver.class.getName(),
				shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		assertEquals(GameService.class.getName(), lastStartedService().getComponent().getClassName());
	}
}
