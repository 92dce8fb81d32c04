/*
 * Passes the base context, and then the created application, to the SDK proxy. attachBaseContext
 * always runs before onCreate, so the SDK always sees them in that order.
 */
package com.hg.game;

import android.app.Application;
import android.content.Context;

import com.hg.sdk.GameProxy;

/**
 * Hands the application's callbacks to the SDK, before any activity starts.
 */
public class GameApplication extends Application {
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		GameProxy.getInstance().applictionAttachContext(base);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		GameProxy.getInstance().applicationCreate(this);
	}
}
