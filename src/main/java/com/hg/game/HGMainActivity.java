/*
 * Sets up the SDK proxy and the analytics manager on create, shows a waiting dialog and sends the
 * first AlarmReceiver broadcast, then passes every later lifecycle callback on to both. The public
 * methods carry out the engine's requests as GameHelper forwards them. Work that touches views
 * runs on the UI thread, and PostCmd hands an int command to a Handler that runs on the main
 * thread. mMainActivity and mWaitingDlg are static, so they refer to the most recently created
 * instance.
 */
package com.hg.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hg.Framework.DynamicActivityId;
import com.hg.Framework.HGFrameworkActivity;
import com.hg.sdk.GameProxy;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The game's main activity: starts the SDK and analytics, and carries out what the engine asks
 * through GameHelper.
 */
public class HGMainActivity extends HGFrameworkActivity {
	/**
	 * Set in onCreate; PostCmd casts it and uses it, so PostCmd works only after an instance has
	 * been created.
	 */
	public static Activity mMainActivity = null;
	/** Read by GameHelper.OpenUrl's dialog when the user answers it. */
	public String ToURL = "";
	public boolean UseOldUpdate = false;

	/**
	 * Static so that the static CloseCommonWaitingDlg can reach it; each onCreate replaces it.
	 */
	private static ProgressDialog mWaitingDlg = null;

	/** Runs the commands of PostCmd on the main thread. */
	private Handler mCmdHandler = new Handler() {
		// new Handler() binds to the looper of the thread that builds the activity, which is the
		// main thread, so commands sent from any thread run there later.
		public void handleMessage(Message msg) {
			// 2002: the SDK's exit check asks the game to end.
			if (msg.what == 2002) {
				ExitProcess();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMainActivity = this;
		GameHelper.getInstance().setMainActivity(this);
		DataSDKMgr.getInstance().Init(this);
		GameProxy.getInstance().applicateInit(this, null);
		GameProxy.getInstance().onCreate(this);

		// Shown until the engine closes it through GameHelper.CloseSysPreWnd.
		mWaitingDlg = new ProgressDialog(this);
		mWaitingDlg.setMessage(getResString("waitingtip"));
		mWaitingDlg.setCancelable(false);
		mWaitingDlg.show();

		// AlarmReceiver sets its own next alarm each time it runs.
		sendBroadcast(new Intent(this, AlarmReceiver.class));
	}

	@Override
	protected void onStart() {
		super.onStart();
		GameProxy.getInstance().onStart(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		GameProxy.getInstance().onRestart(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		GameProxy.getInstance().onResume(this);
		DataSDKMgr.getInstance().onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		GameProxy.getInstance().onPause(this);
		DataSDKMgr.getInstance().onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		GameProxy.getInstance().onStop(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		GameProxy.getInstance().onDestroy(this);
		GameProxy.getInstance().applicateDestroy(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GameProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Called after super, so the bundle already holds the views' state when the proxy receives
		// it.
		GameProxy.getInstance().setOutBundle(outState);
	}

	private String getResString(String name) {
		return getString(DynamicActivityId.Query(this, name, "string"));
	}

	public void Pay(Product product) {
		// Passes the product's id, order and price in fen unchanged.
		GameProxy.getInstance().pay(product.strID, product.strOrder, product.nRMB);
	}

	public String getDisplayBriefMemory() {
		ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		// Shifting right by 20 turns bytes into whole mebibytes, rounding down: 3,221,225,472
		// bytes gives 3072. The result reads like "1536MB/3072MB", with the free memory first.
		return (info.availMem >> 20) + "MB/" + (info.totalMem >> 20) + "MB";
	}

	public static void CloseCommonWaitingDlg() {
		// Does nothing when no activity has made the dialog yet, or when it is already hidden.
		if (mWaitingDlg != null && mWaitingDlg.isShowing()) {
			mWaitingDlg.dismiss();
		}
	}

	/**
	 * Called from the engine's thread: shows the progress on the UI thread, opening the waiting
	 * dialog again if it was closed.
	 */
	public void UpdateWaittingNotify(int nType, final int nTotal, final int nCurrent) {
		runOnUiThread(new Runnable() {
			public void run() {
				// With nTotal 10 and nCurrent 3, the text becomes the waiting tip followed by "
				// 3/10".
				mWaitingDlg.setMessage(getResString("waitingtip") + " " + nCurrent + "/" + nTotal);
				if (!mWaitingDlg.isShowing()) {
					mWaitingDlg.show();
				}
			}
		});
	}

	public void SetNotification(int id, int seconds, String tips) {
		Intent intent = new Intent(this, GameService.class);
		intent.putExtra("id", id);
		intent.putExtra("seconds", seconds);
		intent.putExtra("tips", tips);
		// GameService stores the request in its preferences, so it outlives the process. The id
		// names both the stored record and the posted notification.
		startService(intent);
	}

	public void CheckWifi() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Having no active network counts as not being on Wi-Fi, so the warning shows then too; on
		// Wi-Fi nothing is shown.
		if (info == null || info.getType() != ConnectivityManager.TYPE_WIFI) {
			Toast.makeText(this, getResString("wifinot"), Toast.LENGTH_LONG).show();
		}
	}

	public String getClipBoardText() {
		ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = cm.getPrimaryClip();
		// Returns an empty string, not null, when there is no clip, when the clip has no items, or
		// when its first item holds no text.
		if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) {
			return "";
		}
		return clip.getItemAt(0).getText().toString();
	}

	/** The resource packs (.hpd at the root of the assets) that have no copy in getFilesDir(). */
	private List<String> getLostHPD() {
		List<String> lost = new ArrayList<String>();
		// list("") names only the top level of the assets. On an IOException the list keeps what
		// was found before the failure, so a failed listing reads as nothing lost.
		try {
			for (String name : getAssets().list("")) {
				if (name.endsWith(".hpd") && !new File(getFilesDir(), name).exists()) {
					lost.add(name);
				}
			}
		} catch (IOException e) {
		}
		return lost;
	}

	public boolean checkHasHPDLost() {
		return !getLostHPD().isEmpty();
	}

	public void ExtraLostHPD() throws IOException {
		// Copies each missing pack in 8 KB chunks into getFilesDir() under its asset name. Packs
		// already there are left as they are, so a second call copies nothing.
		byte[] buffer = new byte[8192];
		for (String name : getLostHPD()) {
			InputStream in = getAssets().open(name);
			OutputStream out = new FileOutputStream(new File(getFilesDir(), name));
			int n;
			// read returns -1 at the end of the asset, which ends the loop.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
		}
	}

	public void ShowMyExit() {
		new AlertDialog.Builder(this).setTitle(getResString("appexitgametitle"))
				.setMessage(getResString("appexitgame"))
				.setPositiveButton(getResString("appexitok"), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						ExitProcess();
					}
				}).setNegativeButton(getResString("appexitcancel"), null).show();
	}

	public void ExitProcess() {
		// finish comes first and then the process is killed at once, so nothing after this call
		// runs, and static state is gone on the next start.
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	public static void PostCmd(int nCmd, int nParam) {
		HGMainActivity main = (HGMainActivity) mMainActivity;
		// obtainMessage puts nCmd in what and nParam in arg1. The message runs when the main
		// looper next reaches it, not during this call.
		main.mCmdHandler.sendMessage(main.mCmdHandler.obtainMessage(nCmd, nParam, 0));
	}
}
