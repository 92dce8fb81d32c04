/*
 * Bridges game-side calls to the Android main activity and the channel SDK layer. Actions that
 * touch the UI or the process lifetime are posted to the stored HGMainActivity with runOnUiThread.
 * SDK requests (login, logout, pay, charge, extra data, center, generic actions) are packed into a
 * Message, with an SDKMsgParam where arguments are needed, and queued on GameProxy.
 * setMainActivity must run before any activity-backed method; until then those calls hit a null
 * activity and mostly fail silently in their catch blocks. Most methods swallow exceptions and
 * return defaults instead.
 */
package com.hg.game;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Message;

import com.hg.Framework.DynamicActivityId;
import com.hg.newupdate.DownloadHelper;
import com.hg.sdk.GameProxy;
import com.hg.sdk.SDKMsgParam;
import com.rennonix.hg.SDKConstant;

public class GameHelper extends Activity {
	/** 全局的单例 **/
	private static GameHelper uniqueInstance = null;
	private HGMainActivity mainActivity = null;

	/**
	 * Shared between SetScreenOrientation and its runnable; the runnable reads it when it runs, so
	 * if two calls queue before the first one runs, both apply the later direction.
	 */
	private static int sScrOri = 0;

	private GameHelper() {

	}

	public static GameHelper getInstance() {
		if (null == uniqueInstance) {
			uniqueInstance = new GameHelper();
		}
		return uniqueInstance;
	}

	public void setMainActivity(HGMainActivity hgActivity) {
		mainActivity = hgActivity;
	}

	/**
	 * Always returns true as soon as the payment is queued on the UI thread; the result says
	 * nothing about whether Pay succeeded.
	 */
	public boolean BuyProduct(final Product product) {
		try {
			mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {

					
						mainActivity.Pay(product);

					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
		}
		return true;
	}

	/**
	 * Returns an empty string if the activity is missing or the call throws.
	 */
	public String getMemUse() {
		String ret = "";
		try {
		  ret = mainActivity.getDisplayBriefMemory();
		} catch (Exception e) {
		}
		return ret;
	}

	public void ReStartApp() {
	
		try {
			mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						// 获取重启Intent，为了重启能够顺畅
						Intent restartIntent;
						restartIntent = new Intent(mainActivity,
								HGMainActivity.class);

						// The restart alarm must be set before the process is killed; AlarmManager
						// holds it outside the process, so HGMainActivity launches about 800 ms
						// later. RTC is not a wakeup alarm, so on a sleeping device it waits until
						// the device wakes.
						PendingIntent restartPendingIntent = PendingIntent
								.getActivity(mainActivity, 0, restartIntent,
										PendingIntent.FLAG_UPDATE_CURRENT);
						AlarmManager mgr = (AlarmManager) mainActivity
								.getSystemService(Context.ALARM_SERVICE);
						mgr.set(AlarmManager.RTC, System.currentTimeMillis()
								+ 800, restartPendingIntent);
						
						mainActivity.finish();
					    android.os.Process.killProcess(android.os.Process.myPid());
						
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
		}
	
	}

	public void ExitApp() {
		try {
			mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
					
						// Unlike ReStartApp, no alarm is set, so the app stays closed.
						mainActivity.finish();
					    android.os.Process.killProcess(android.os.Process.myPid());
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
		}
	}

	public void SetScreenOrientation(int direction) {
		try {

			sScrOri = direction;
			mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						// 1 means portrait; any other value, such as 0 or 2, gives landscape.
						if (1 == sScrOri) {
							mainActivity
									.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
						} else {
							mainActivity
									.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
						}
					} catch (Exception e) {
					}
				}
			});

		} catch (Exception e) {
		}

	}

	public void CloseSysPreWnd() {
		try {
			mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						// CloseCommonWaitingDlg is static, so only the posting to the UI thread
						// needs the activity.
						HGMainActivity.CloseCommonWaitingDlg();
					} catch (Exception e) {
					}
				}
			});
		} catch (Exception e) {
		}
	}

	public void SetNotification(final int id, final int seconds, final String tips) {
		try {

			// The runnable uses this call's own values, so two calls made before it runs each
			// deliver their own.
			mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						mainActivity.SetNotification(id, seconds, tips);
					} catch (Exception e) {
					}
				}
			});

		} catch (Exception e) {
		}
	}

	public void doCheckWifi() {
		try {

			mainActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						mainActivity.CheckWifi();
					} catch (Exception e) {
					}
				}
			});

		} catch (Exception e) {
		}
	}

	/**
	 * nOpenLoginWnd travels in arg1; the queued messages here are handled later by GameProxy, not
	 * during this call.
	 */
	public void DoLogin(int nOpenLoginWnd) {
		try {
			Message msg = new Message();
			msg.what = GameProxy.MSG_LOGIN;
			msg.arg1 = nOpenLoginWnd;
			GameProxy.getInstance().putMessage(msg);
		} catch (Exception e) {
		}
	}

	public void DoLogout() {
		try {
			Message msg = new Message();
			msg.what = GameProxy.MSG_LOGOUT;
			GameProxy.getInstance().putMessage(msg);
		} catch (Exception e) {
		}
	}

	public void DoPay(String strID, String strOrder, int nRMB) {
		try {
			Message msg = new Message();
			msg.what = GameProxy.MSG_PAY;
			SDKMsgParam param = new SDKMsgParam();
			param.strParam1 = strID;
			// strParam1 carries the product ID, strParam2 the order and nParam the amount.
			param.strParam2 = strOrder;
			param.nParam = nRMB;
			msg.obj = param;

			GameProxy.getInstance().putMessage(msg);
		} catch (Exception e) {
		}
	}

	public void DoCharge() {
		try {
			Message msg = new Message();
			msg.what = GameProxy.MSG_DOCHARGE;
			GameProxy.getInstance().putMessage(msg);
		} catch (Exception e) {
		}
	}

	public void DoSetExtData(String strKey, String strVal) {
		try {
			Message msg = new Message();
			msg.what = GameProxy.MSG_SETEXTRA;
			SDKMsgParam param = new SDKMsgParam();
			param.strParam1 = strKey;
			param.strParam2 = strVal;
			msg.obj = param;

			GameProxy.getInstance().putMessage(msg);
		} catch (Exception e) {
		}
	}

	public void ShowCenter() {
		try {
			Message msg = new Message();
			msg.what = GameProxy.MSG_SHOWCENTER;
			GameProxy.getInstance().putMessage(msg);
		} catch (Exception e) {
		}
	}

	public int QuerySDKType() {
		return SDKConstant.CUR_SDK_TYPE;
	}

	public void TakeAction(int nID) {
		try {
			Message msg = new Message();
			msg.what = GameProxy.MSG_TAKEACTION;

			SDKMsgParam param = new SDKMsgParam();
			param.nParam = nID;
			msg.obj = param;
			
			GameProxy.getInstance().putMessage(msg);
		} catch (Exception e) {
		}
	}
	public String getClipBoardText()
	{
		String ret = "";
		try{
			// Falls back to an empty string on any failure.
			ret = mainActivity.getClipBoardText();
		}catch (Exception e) {
		}
		return ret;
	}
	
	public void UpdateWaittingNotify(int nType,int nTotal,int nCurrent)
	{
		try
		{
			// Called directly on the caller's thread, not posted to the UI thread like the
			// dialog-related methods.
			mainActivity.UpdateWaittingNotify(nType, nTotal, nCurrent);
		}catch (Exception e) {
		}
		
	}
	public void OpenUrl(String cchUrl,boolean bOldUpdate)
	{

		// An empty URL does nothing; a null one throws here, outside the try, to the caller.
		if(!cchUrl.isEmpty())
		{
			try
			{
				// Stored on the activity rather than captured, so the listeners read whatever
				// values are there at click time; a second OpenUrl before the click changes what
				// both handlers do.
				mainActivity.ToURL = cchUrl;
				mainActivity.UseOldUpdate = bOldUpdate;

				mainActivity.runOnUiThread(new Runnable()
				{
					public void run()
					{
						try
						{
								// Confirming and cancelling run the same code, so dismissing the
								// dialog still forces the update.
								new AlertDialog.Builder(mainActivity)
								.setTitle(mainActivity.getString(DynamicActivityId.strid.str_oldupdate_downloadtitle))
								.setMessage(mainActivity.getString(DynamicActivityId.strid.str_oldupdate_versiontooold))
								.setPositiveButton(mainActivity.getString(DynamicActivityId.strid.str_oldupdate_confirm), new DialogInterface.OnClickListener(){
									public void onClick(DialogInterface dialog,int which)
									{
										if(mainActivity.UseOldUpdate)
										{
											// Old-style update: open the URL in a viewer and end
											// the process.
											Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(mainActivity.ToURL));
											mainActivity.startActivity(it);
											mainActivity.finish();
							                android.os.Process.killProcess(android.os.Process.myPid());
										}
										else
										{
											// In-app update: hand the URL to DownloadHelper and
											// queue MSG_FORCEUPDATE, but only when ToURL is still
											// non-empty.
											DownloadHelper.getInstance().setDownload(true);
											DownloadHelper.getInstance().setDownloadUrl(mainActivity.ToURL);
											if(!mainActivity.ToURL.isEmpty())
											{
												Message msg = new Message();
												msg.what = GameProxy.MSG_FORCEUPDATE;
												GameProxy.getInstance().putMessage(msg);
											}
										}

									}
								})
								.setOnCancelListener(new DialogInterface.OnCancelListener(){
									public void onCancel(DialogInterface arg0)
									{
										if(mainActivity.UseOldUpdate)
										{
											Intent it = new Intent(Intent.ACTION_VIEW,Uri.parse(mainActivity.ToURL));
											mainActivity.startActivity(it);
											mainActivity.finish();
							                android.os.Process.killProcess(android.os.Process.myPid());
										}
										else
										{
											DownloadHelper.getInstance().setDownload(true);
											DownloadHelper.getInstance().setDownloadUrl(mainActivity.ToURL);
											if(!mainActivity.ToURL.isEmpty())
											{
												Message msg = new Message();
												msg.what = GameProxy.MSG_FORCEUPDATE;
												GameProxy.getInstance().putMessage(msg);
											}
										}

									}
								})
								.show();
						}
						catch(Exception e)
						{
							
						}
					}
				});
			}
			catch(Exception e)
			{
				
			}
		}

	}
	
	public boolean checkHasHPDLost()
	{
		// No try block here, so a missing activity throws to the caller.
		return mainActivity.checkHasHPDLost();
	}
	
	public void ExtraLostHPD()
	{
		try
		{
			mainActivity.ExtraLostHPD();
		}catch(Exception e)
		{
			
		}
	}
	
	public String getBundlID()
	{

		// Reads the static bundle ID directly, so it works before setMainActivity.
		return DynamicActivityId.sBundlID;
	}


}
