/*
 * Holds the two pieces of state every bridge shares, an init flag and the bundle for saved state,
 * and declares the calls a bridge must implement. These cover user and payment access, the
 * application and activity lifecycle, login, logout, exit, the user center and charging.
 * Subclasses override the three application-level hooks only when their SDK needs them.
 */
package com.hg.sdksupport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of a channel SDK's bridge. GameProxy forwards to it only after SetInit(true).
 */
public abstract class SDKAn_Obj {
	private boolean m_bInit = false;
	/**
	 * An empty bundle until setOutBundle replaces it, so getOutBundle returns a bundle even before
	 * the first save.
	 */
	private Bundle m_outBundle = new Bundle();

	public boolean IsInit() {
		return m_bInit;
	}

	public void SetInit(boolean bInit) {
		m_bInit = bInit;
	}

	public void setOutBundle(Bundle outState) {
		m_outBundle = outState;
	}

	public Bundle getOutBundle() {
		return m_outBundle;
	}

	/**
	 * False: this SDK shows no splash of its own, so the launch screen goes on by itself.
	 */
	public boolean onLauchFirstAnimationEnd(Context con, ISDKCallBack initCB) {
		return false;
	}

	/**
	 * This SDK has no application-level work.
	 */
	public void applicationCreate(Context app) {
	}

	/**
	 * Empty as well; subclasses override it only when their SDK needs the base context.
	 */
	public void applictionAttachContext(Context base) {
	}

	public abstract SDKUser getUser();

	public abstract SDKPay getSDKPay();

	public abstract void applicateInit(Context activity, SDKUserListener userCB);

	public abstract void applicateDestroy(Context activity);

	public abstract void onCreate(Context activity);

	public abstract void onStop(Context activity);

	public abstract void onDestroy(Context activity);

	/**
	 * Declared alongside onResume, so every bridge must implement both.
	 */
	public abstract void onResum(Context activity);

	public abstract void onPause(Context activity);

	public abstract void onStart(Context activity);

	public abstract void onActivityResult(Context activity, int requestCode, int resultCode, Intent data);

	public abstract void onRestart(Context activity);

	public abstract void onResume(Context activity);

	public abstract void exit(Context activity);

	public abstract void login(Context activity, int nOpenLoginWnd, String Param);

	public abstract void logout(Context activity, String Param);

	public abstract void ShowCenter(Context activity);

	public abstract void doCharge();
}
