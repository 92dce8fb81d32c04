/*
 * Gives the game one entry point to the channel SDK wrapper SDKAn_Base, held by a singleton that
 * is created on first use. Most methods forward to the wrapper only once IsInit is true, and they
 * catch and log every exception, so SDK failures never reach the caller. applicateInit sets the
 * init flag and passes the SDK a LocUserListener. Lifecycle, login and pay calls made before that
 * are silently skipped. Other threads can post requests through putMessage: a static Handler
 * dispatches them by message code to the same methods, using HGMainActivity.mMainActivity as the
 * context.
 */
package com.hg.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.hg.game.HGMainActivity;
import com.hg.newupdate.DownloadActivity;
import com.hg.sdksupport.ISDKCallBack;
import com.hg.sdksupport.SDKPay;
import com.hg.sdksupport.SDKUser;
import com.hg.sdksupport.SDKUserListener;
import com.rennonix.hg.SDKAn_Base;

public class GameProxy {

	private static final String TAG = "SDKPROXY";

	/**
	 * Message codes read by GameProxyHandler. For MSG_PAY, MSG_SETEXTRA and MSG_TAKEACTION, the
	 * obj field must be an SDKMsgParam.
	 */
	public static final int MSG_LOGIN = 0;
	public static final int MSG_LOGOUT = 1;
	public static final int MSG_PAY = 2;
	public static final int MSG_DOCHARGE = 3;
	public static final int MSG_SETEXTRA = 4;
	public static final int MSG_SHOWCENTER = 5;
	public static final int MSG_TAKEACTION = 6;
	public static final int MSG_FORCEUPDATE = 7;

	/**
	 * A Handler built with no arguments binds to the Looper of the thread that creates it. That is
	 * the thread that first loads GameProxy, so that thread needs a Looper.
	 */
	private static Handler m_handler = new GameProxyHandler();
	private static GameProxy m_uniqueInstance = null;

	private SDKAn_Base m_sdk = new SDKAn_Base();

	public static GameProxy getInstance() {
		if (null == m_uniqueInstance) {
			m_uniqueInstance = new GameProxy();
		}
		return m_uniqueInstance;
	}

	/**
	 * The message only joins the handler's queue. The SDK call runs later on the handler's thread,
	 * and a failure to queue is logged and dropped.
	 */
	public void putMessage(Message msg) {
		try {
			m_handler.sendMessage(msg);
		} catch (Exception e) {
			Log.e(TAG, "putMessage catch exception");
		}
	}

	public void setOutBundle(Bundle outState) {
		try {
			if (m_sdk.IsInit()) {
				m_sdk.setOutBundle(outState);
			}
		} catch (Exception e) {
			Log.e(TAG, "setOutBundle catch exception");
		}
	}

	/**
	 * Returns a new empty Bundle when the SDK is not initialized or the call throws.
	 */
	public Bundle getOutBundle() {
		try {
			if (m_sdk.IsInit()) {
				return m_sdk.getOutBundle();
			}
		} catch (Exception e) {
			Log.e(TAG, "setOutBundle catch exception");
		}
		return new Bundle();
	}

	public void applicateInit(Context activity, ISDKCallBack initCB) {
		try {
			// The flag is set before the SDK's init call, so later calls are ignored even if this
			// first attempt throws.
			if (!m_sdk.IsInit()) {
				m_sdk.SetInit(true);
				SDKUserListener userCB = new LocUserListener(initCB);
				m_sdk.applicateInit(activity, userCB);

			}
		} catch (Exception e) {
			Log.e(TAG, "applicateInit catch exception");
		}
	}

	/**
	 * Not gated by IsInit. Any exception yields false, which makes LaunchActivity continue with
	 * its own animation flow.
	 */
	public boolean onLauchFirstAnimationEnd(Context con, ISDKCallBack initCB) {
		boolean bRes = false;
		try {
			if (null != m_sdk) {
				bRes = m_sdk.onLauchFirstAnimationEnd(con, initCB);
			}
		} catch (Exception e) {

		}

		return bRes;
	}

	public void applicateDestroy(Context activity) {
		try {
			if (m_sdk.IsInit()) {
				m_sdk.applicateDestroy(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "applicateDestroy catch exception");
		}
	}

	/**
	 * This and applictionAttachContext forward whether or not init has run.
	 */
	public void applicationCreate(Context app) {
		try {
			m_sdk.applicationCreate(app);
		} catch (Exception e) {
			Log.e(TAG, "applicationCreate catch exception");
		}
	}

	public void applictionAttachContext(Context base) {
		try {
			m_sdk.applictionAttachContext(base);
		} catch (Exception e) {
			Log.e(TAG, "applictionAttachContext catch exception");
		}
	}

	/**
	 * Null when the SDK is not initialized or the call throws; getSDKPay below follows the same
	 * rule.
	 */
	public SDKUser getUser() {
		SDKUser resU = null;
		try {
			if (!m_sdk.IsInit()) {
				resU = null;
			} else {
				resU = m_sdk.getUser();
			}
		} catch (Exception e) {
			Log.e(TAG, "getUser catch exception");
		}
		return resU;
	}

	public void onCreate(Context activity) {
		try {
			if (m_sdk.IsInit()) {
				m_sdk.onCreate(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "onCreate catch exception");
		}
	}

	public void onStop(Context activity) {
		try {
			if (m_sdk.IsInit()) {
				m_sdk.onStop(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "onStop catch exception");
		}
	}

	public void onDestroy(Context activity) {
		try {
			if (m_sdk.IsInit()) {
				m_sdk.onDestroy(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "onDestroy catch exception");
		}
	}

	public void TakeAction(Context activity, int nAction) {
		try {
			if (m_sdk.IsInit()) {
				m_sdk.TakeAction(activity, nAction);
			}
		} catch (Exception e) {
			Log.e(TAG, "onDestroy catch exception");
		}
	}

	public void onPause(Context activity) {
		try {
			if (m_sdk.IsInit()) {
				m_sdk.onPause(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "onPause catch exception");
		}
	}

	public void onStart(Context activity) {
		try {
			if (m_sdk.IsInit()) {
				m_sdk.onStart(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "onStart catch exception");
		}
	}

	public void onActivityResult(Context activity, int requestCode, int resultCode, Intent data) {
		try {
			if (m_sdk.IsInit()) {
				m_sdk.onActivityResult(activity, requestCode, resultCode, data);
			}
		} catch (Exception e) {
			Log.e(TAG, "onActivityResult catch exception");
		}
	}

	public void onRestart(Context activity) {
		try {
			if (m_sdk.IsInit()) {
				m_sdk.onRestart(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "onRestart catch exception");
		}
	}

	public void onResume(Context activity) {
		try {
			if (m_sdk.IsInit()) {
				m_sdk.onResume(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "onResume catch exception");
		}
	}

	public void login(Context activity, int nOpenLoginWnd, String Param) {
		try {
			if (m_sdk.IsInit()) {
				m_sdk.login(activity, nOpenLoginWnd, Param);
			}
		} catch (Exception e) {
			Log.e(TAG, "login catch exception");
		}
	}

	public void logout(Context activity, String Param) {
		try {
			if (m_sdk.IsInit()) {
				m_sdk.logout(activity, Param);
			}
		} catch (Exception e) {
			Log.e(TAG, "logout catch exception");
		}
	}

	public void ShowCenter(Context activity) {
		try {
			if (m_sdk.IsInit()) {
				m_sdk.ShowCenter(activity);
			}
		} catch (Exception e) {
			Log.e(TAG, "ShowCenter catch exception");
		}
	}

	public void doCharge() {
		try {
			if (m_sdk.IsInit()) {
				m_sdk.doCharge();
			}
		} catch (Exception e) {
			Log.e(TAG, "doCharge catch exception");
		}
	}

	/**
	 * The amount is passed through unchanged as an int count of fen.
	 */
	public void pay(String goods, String order, int nRMB_Fen) {
		try {
			if (m_sdk.IsInit()) {
				m_sdk.pay(goods, order, nRMB_Fen);
			}
		} catch (Exception e) {
			Log.e(TAG, "pay catch exception");
		}
	}

	public void setExtraData(String key, String val) {
		try {
			if (m_sdk.IsInit()) {
				m_sdk.setExtraData(key, val);
			}
		} catch (Exception e) {
			Log.e(TAG, "setExtraData catch exception");
		}
	}

	public SDKPay getSDKPay() {
		SDKPay resP = null;
		try {
			if (!m_sdk.IsInit()) {
				resP = null;
			} else {
				resP = m_sdk.getSDKPay();
			}
		} catch (Exception e) {
			Log.e(TAG, "getSDKPay catch exception");
		}

		return resP;
	}

	static private class GameProxyHandler extends Handler {
		/**
		 * Runs on the handler's thread. The login, logout, center, action and update cases all
		 * need HGMainActivity.mMainActivity to be set.
		 */
		public void handleMessage(Message msg) {
			GameProxy proxy = GameProxy.getInstance();
			switch (msg.what) {
			case MSG_LOGIN:
				// arg1 carries the nOpenLoginWnd value for login.
				proxy.login(HGMainActivity.mMainActivity, msg.arg1, "login");
				break;
			case MSG_LOGOUT:
				proxy.logout(HGMainActivity.mMainActivity, "logout");
				break;
			case MSG_PAY: {
				// The cast runs before the proxy method's try block, so a wrong obj type throws
				// ClassCastException here.
				SDKMsgParam param = (SDKMsgParam) msg.obj;
				proxy.pay(param.strParam1, param.strParam2, param.nParam);
			}
				break;
			case MSG_DOCHARGE:
				proxy.doCharge();
				break;
			case MSG_SETEXTRA: {
				SDKMsgParam param = (SDKMsgParam) msg.obj;
				proxy.setExtraData(param.strParam1, param.strParam2);
			}
				break;
			case MSG_SHOWCENTER:
				proxy.ShowCenter(HGMainActivity.mMainActivity);
				break;
			case MSG_TAKEACTION: {
				SDKMsgParam param = (SDKMsgParam) msg.obj;
				proxy.TakeAction(HGMainActivity.mMainActivity, param.nParam);
			}
				break;
			case MSG_FORCEUPDATE:
			{
				// A forced update opens DownloadActivity from the main activity; no SDK call is
				// involved.
				Intent updateForce = new Intent(HGMainActivity.mMainActivity, DownloadActivity.class);
				HGMainActivity.mMainActivity.startActivity(updateForce);
			}
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}
	}

}
