/*
 * Runs LaunchActivity under Robolectric and checks what the splash screen does. It sends one
 * install-shortcut broadcast with the expected name and sets HGFrameworkActivity's sW and sH, with
 * sW at least sH. After three seconds of looper time it has started HGMainActivity and is
 * finishing. A second launch must add no further shortcut broadcast.
 */
package com.hg.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.hg.Framework.HGFrameworkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
	/**
	 * Counts install-shortcut broadcasts among all sent Intents and ignores the rest; the test
	 * fails at once if one of them carries another shortcut name.
	 */
	private static int shortcutBroadcasts(List<Intent> broadcasts) {
		int n = 0;
		for (Intent intent : broadcasts) {
			if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
				assertEquals("游戏客户端", intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
				n++;
			}
		}
		return n;
	}

	@Test
	public void splashOpensMainActivityAndAddsTheShortcutOnce() {
		Application app = RuntimeEnvironment.getApplication();
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		assertEquals(1, shortcutBroadcasts(shadowOf(app).getBroadcastIntents()));
		assertTrue(HGFrameworkActivity.sW >= HGFrameworkActivity.sH && HGFrameworkActivity.sH > 0);

		// Runs main-looper tasks falling due within three seconds, so a delayed start of the next
		// screen has happened before it is read.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(launch).getNextStartedActivity();
		assertEquals(HGMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(launch.isFinishing());

		// A second launch in the same application; the count staying at 1 shows the shortcut is
		// added only once.
		Robolectric.buildActivity(LaunchActivity.class).setup();
		assertEquals(1, shortcutBroadcasts(shadowOf(app).getBroadcastIntents()));
	}
}
