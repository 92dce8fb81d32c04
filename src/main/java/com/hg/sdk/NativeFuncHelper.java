/*
 * Declares the engine's native entry points; a call from Java to any of them passes its values
 * into the loaded library.
 */
package com.hg.sdk;

/**
 * The Java side of the native engine's callbacks: the SDK's results are handed to the engine here.
 */
public class NativeFuncHelper {
	static {
		// Runs once, when the class is first used, so libgame.so is loaded before any native
		// method can be called.
		System.loadLibrary("game");
	}

	public static native void login_callback(String channelId, String accountId, String session,
			String sdkAccountId);

	public static native void logout_callback(int type);

	public static native void pay_callback(int status, String rechargeId, String urechargeId, String extra,
			float money);

	public static native void OnCommCBAction_call_back(int nActionId);
}
