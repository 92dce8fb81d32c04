/*
 * Checks HGMainActivity through GameHelper's calls and the SDK listener, as the engine and the SDK
 * use it. It covers start-up state, orientation, clipboard, memory and network, exit and restart,
 * the old-update dialog, pack copying, the exit dialog, posted commands and an engine callback.
 * Most calls are posted to the main looper, so each is followed by idle before the check.
 */
package com.hg.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Process;

import com.hg.sdk.LocUserListener;
import com.qihoo.gamecenter.sdk.matrix.Matrix;
import com.qihoo.psdk.QPushAgent;
import com.tendcloud.tenddata.TalkingDataGA;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

public class HGMainActivityTest extends GameTestBase {
	private final GameHelper helper = GameHelper.getInstance();

	@Test
	public void startShowsWaitingDialogAndInitialisesSdkAndAnalytics() {
		assertEquals(main, HGMainActivity.mMainActivity);
		Dialog waiting = ShadowDialog.getLatestDialog();
		assertTrue(waiting.isShowing());
		assertEquals("正在加载，请稍候…", shadowOf((AlertDialog) waiting).getMessage().toString());
		assertTrue(Matrix.initialised);
		assertTrue(QPushAgent.tags.contains("hotgame_tips"));
		assertEquals("hotgame", QPushAgent.alias);
		assertEquals("an_360", TalkingDataGA.channel);
		assertTrue(TalkingDataGA.resumed);
		assertEquals("com.zenrario.hl.qihoo", helper.getBundlID());
		// The first broadcast sent during setup must be the one addressed to AlarmReceiver.
		Intent alarm = shadowOf(main.getApplication()).getBroadcastIntents().get(0);
		assertEquals(AlarmReceiver.class.getName(), alarm.getComponent().getClassName());

		helper.CloseSysPreWnd();
		idle();
		assertFalse(waiting.isShowing());
		// Closing the dialog and then reporting progress shows the same dialog again: arguments 10
		// and 3 give the suffix " 3/10".
		helper.UpdateWaittingNotify(0, 10, 3);
		idle();
		assertTrue(waiting.isShowing());
		assertEquals("正在加载，请稍候… 3/10", shadowOf((AlertDialog) waiting).getMessage().toString());
	}

	@Test
	public void orientationClipboardMemoryAndWifi() {
		// 1 asks for portrait and 0 for landscape.
		helper.SetScreenOrientation(1);
		idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
		helper.SetScreenOrientation(0);
		idle();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());

		// Only the form is checked, since the numbers depend on the machine.
		assertTrue(helper.getMemUse().matches("\\d+MB/\\d+MB"));
		assertEquals("", helper.getClipBoardText());
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setPrimaryClip(ClipData.newPlainText("code", "GIFT-2026"));
		assertEquals("GIFT-2026", helper.getClipBoardText());

		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, true));
		helper.doCheckWifi();
		idle();
		// On Wi-Fi no toast is shown at all.
		assertEquals(0, ShadowToast.shownToastCount());
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, true));
		helper.doCheckWifi();
		idle();
		assertEquals("当前不是WiFi网络，更新将消耗流量", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitAppFinishesAndKills() {
		helper.ExitApp();
		idle();
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void restartSetsAlarmForMainActivityThenKills() {
		helper.ReStartApp();
		idle();
		AlarmManager am = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
		// The alarm's PendingIntent holds the Intent that starts HGMainActivity again after the
		// killed process is gone.
		Intent restart = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(HGMainActivity.class.getName(), restart.getComponent().getClassName());
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void openUrlAsksThenOpensTheBrowserForTheOldUpdate() {
		// An empty URL opens no dialog: the latest dialog is still the waiting one.
		helper.OpenUrl("", true);
		idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);

		helper.OpenUrl("http://update.invalid/game.apk", true);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
		assertEquals("当前版本过旧，请更新到最新版本", shadowOf(dialog).getMessage().toString());
		assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		// Pressing OK opens the URL in a view Intent and finishes the activity.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent browser = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://update.invalid/game.apk", browser.getDataString());
		assertTrue(main.isFinishing());
	}

	@Test
	public void lostResourcePacksAreCopiedBackFromTheAssets() throws Exception {
		// The test assets include base.hpd with no copy in the files directory, so one pack counts
		// as lost at first.
		assertTrue(helper.checkHasHPDLost());
		helper.ExtraLostHPD();
		assertFalse(helper.checkHasHPDLost());
		byte[] copy = Files.readAllBytes(new File(main.getFilesDir(), "base.hpd").toPath());
		InputStream asset = main.getAssets().open("base.hpd");
		// The copy must match the asset byte for byte.
		assertArrayEquals(asset.readAllBytes(), copy);
		asset.close();
	}

	@Test
	public void exitDialogCancelStaysAndOkExits() {
		LocUserListener listener = new LocUserListener(null);
		listener.ShowMyExit();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
		// Cancel leaves the activity running; OK finishes it and kills the process.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(main.isFinishing());

		listener.ShowMyExit();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(main.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void postedExitCommandExits() {
		HGMainActivity.PostCmd(2002, 0);
		// The activity is still running right after PostCmd, because the command waits on the main
		// looper.
		assertFalse(main.isFinishing());
		idle();
		assertTrue(main.isFinishing());
	}

	@Test
	public void commonActionReachesTheEngineOnTheGlThread() throws Exception {
		new LocUserListener(null).OnCommonCBAction(5);
		// Polls for up to five seconds, because the callback reaches the engine from the GL
		// thread, not from this one.
		long end = System.nanoTime() + 5000000000L;
		while (!engineCalls().contains("OnCommCBAction_call_back[5]") && System.nanoTime() < end) {
			Thread.sleep(10);
		}
		// Exactly one engine call must have happened.
		assertEquals("[OnCommCBAction_call_back[5]]", engineCalls().toString());
	}
}
