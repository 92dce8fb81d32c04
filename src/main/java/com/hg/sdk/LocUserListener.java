/*
 * Receives SDK events and passes them on to the game. Init completion runs the callback given at
 * construction, and login, logout, pay and exit results go to NativeFuncHelper. Common action
 * codes are queued onto the main activity's GL view thread through CommCBRunnable. The exit check
 * starts GameService and posts a command to HGMainActivity. Login failure, pay failure and
 * onNo3rdExiterProvide do nothing.
 */
package com.hg.sdk;

import android.content.Intent;
import android.os.Bundle;

import com.hg.Framework.HGFrameworkActivity;
import com.hg.game.HGMainActivity;
import com.hg.sdksupport.ISDKCallBack;
import com.hg.sdksupport.SDKPay;
import com.hg.sdksupport.SDKUser;
import com.hg.sdksupport.SDKUserListener;

public class LocUserListener implements SDKUserListener {
	private ISDKCallBack mInitEndCB = null;

	public LocUserListener(ISDKCallBack initEndCB) {
		this.mInitEndCB = initEndCB;
	}

	/**
	 * A null callback is allowed; init end is then ignored.
	 */
	public void onInitEnd() {
		if (mInitEndCB != null) {
			mInitEndCB.callback();
		}
	}

	public void onLoginFailed(int code) {

	}

	public void onLoginSuccess(SDKUser user) {
		NativeFuncHelper.login_callback(user.getChannel_id(), user.getId_account(), user.getSession(),
				user.getSDKAccountID());
	}

	@Override
	public void OnCommonCBAction(int nActionId) {
		// queueEvent runs the runnable on the GL rendering thread, so the native callback runs
		// there and not on the SDK's calling thread. Nothing is queued when no main activity
		// exists.
		if (HGMainActivity.mMainActivity != null) {
			((HGFrameworkActivity) HGMainActivity.mMainActivity).getGLView().queueEvent(new CommCBRunnable(nActionId));
		}
	}

	public void onLogout(int type) {
		// Logout reports 0 here, while onExit reports 1 through the same native callback.
		NativeFuncHelper.logout_callback(0);
	}

	public void onPaySuccess(SDKPay pay) {
		NativeFuncHelper.pay_callback(pay.getStatus(), pay.getRecharge_id(), pay.getUrecharge_id(), pay.getExtra(),
				pay.getMoney());
	}

	public void onPayFail(int code) {

	}

	public void onNo3rdExiterProvide() {
	}

	@Override
	public void onExit() {
		NativeFuncHelper.logout_callback(1);
	}

	@Override
	public void onSdkExitCheck() {
		if (HGMainActivity.mMainActivity != null) {
			android.util.Log.v("HLService", "onSdkExitCheck");
			// The id, seconds and tips extras are handed to GameService as they are.
			Intent startService = new Intent(HGMainActivity.mMainActivity, com.hg.game.GameService.class);
			startService.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Bundle data = new Bundle();
			data.putInt("id", 999);
			data.putInt("seconds", 1000);
			data.putString("tips", "begin");
			startService.putExtras(data);
			HGMainActivity.mMainActivity.startService(startService);

			HGMainActivity.PostCmd(2002, 0);
		}
	}

	@Override
	public void ShowMyExit() {
		// Casts without a check, so mMainActivity must be a non-null HGMainActivity when the SDK
		// calls this; ExitProcess has the same requirement.
		HGMainActivity main = (HGMainActivity) HGMainActivity.mMainActivity;
		main.ShowMyExit();
	}
	
	@Override
	public void ExitProcess()
	{
		final HGMainActivity main = (HGMainActivity) HGMainActivity.mMainActivity;
		main.ExitProcess();
	}

	/**
	 * Carries one action code from OnCommonCBAction to the GL thread, where run passes it to
	 * native code.
	 */
	public class CommCBRunnable implements Runnable {
		private int m_nCode = 0;

		public CommCBRunnable(int nCode) {
			this.m_nCode = nCode;
		}

		@Override
		public void run() {
			NativeFuncHelper.OnCommCBAction_call_back(m_nCode);
		}
	}
}
