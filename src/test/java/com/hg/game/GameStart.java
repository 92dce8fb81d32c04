/*
 * Prints what each stage of start-up left behind, without asserting anything. It shows the splash
 * image and screen size, the launch's broadcasts, the next activity, the main activity's view and
 * waiting dialog, and what the SDK, push, analytics and engine recorded.
 */
package com.hg.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ImageView;

import com.hg.Framework.DynamicActivityId;
import com.hg.Framework.HGFrameworkActivity;
import com.hg.engine.ShadowNativeFuncHelper;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.psdk.QPushAgent;
import com.tendcloud.tenddata.TalkingDataGA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Starts the app as the phone would: the launcher opens LaunchActivity, the splash ends, and the
 * Intent it started opens HGMainActivity. Run with: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
	@Test
	public void start() {
		// setup runs create, start, post-create, resume and visible, as happens when the launcher
		// opens the app.
		LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
		ImageView splash = (ImageView) launch.findViewById(DynamicActivityId.Query(launch, "launchImageBg", "id"));
		// sW and sH are the static fields LaunchActivity fills; they read 0 if it has not filled
		// them.
		System.out.println("LaunchActivity: splash image shown " + (splash.getDrawable() != null) + ", screen "
				+ HGFrameworkActivity.sW + "x" + HGFrameworkActivity.sH);
		for (Intent broadcast : shadowOf(launch.getApplication()).getBroadcastIntents()) {
			System.out.println("LaunchActivity: broadcast " + broadcast.getAction() + " "
					+ broadcast.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		}

		// Advances the main looper's clock by three seconds, so the splash's delayed step runs and
		// the next activity is started.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Intent next = shadowOf(launch).getNextStartedActivity();
		System.out.println("LaunchActivity: started " + next.getComponent().getClassName() + ", finishing "
				+ launch.isFinishing());

		// Built from the Intent that LaunchActivity started, so the main activity receives the
		// same extras as on a phone.
		HGMainActivity main = Robolectric.buildActivity(HGMainActivity.class, next).setup().get();
		// The waiting ProgressDialog is an AlertDialog, which is why this cast holds.
		AlertDialog waiting = (AlertDialog) ShadowDialog.getLatestDialog();
		System.out.println("HGMainActivity: GL view " + main.getGLView() + ", waiting dialog showing "
				+ waiting.isShowing() + ": " + shadowOf(waiting).getMessage());
		System.out.println("SDK: initialised " + Matrix.initialised + ", push tags " + QPushAgent.tags + ", alias "
				+ QPushAgent.alias);
		System.out.println("Analytics: channel " + TalkingDataGA.channel + ", session resumed " + TalkingDataGA.resumed);
		System.out.println("Engine callbacks so far: " + ShadowNativeFuncHelper.calls);
	}
}
