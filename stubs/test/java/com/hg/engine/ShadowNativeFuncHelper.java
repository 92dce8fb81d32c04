// Stand-in for the native game engine (its library is not part of this project): a Robolectric
// shadow of NativeFuncHelper that loads no library and records each callback the engine receives,
// as its name and arguments, in order.
package com.hg.engine;

import android.util.Log;

import com.hg.sdk.NativeFuncHelper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Implements(NativeFuncHelper.class)
public class ShadowNativeFuncHelper {
	/** Safe to read from any thread: OnCommCBAction arrives on the GL thread. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void record(String name, Object... args) {
		String call = name + Arrays.asList(args);
		Log.i("engine", call);
		calls.add(call);
	}

	/**
	 * An empty __staticInitializer__ makes Robolectric skip NativeFuncHelper's own static
	 * initializer, so no native library is loaded.
	 */
	@Implementation
	public static void __staticInitializer__() {
	}

	@Implementation
	public static void login_callback(String channelId, String accountId, String session, String sdkAccountId) {
		record("login_callback", channelId, accountId, session, sdkAccountId);
	}

	@Implementation
	public static void logout_callback(int type) {
		record("logout_callback", type);
	}

	@Implementation
	public static void pay_callback(int status, String rechargeId, String urechargeId, String extra, float money) {
		record("pay_callback", status, rechargeId, urechargeId, extra, money);
	}

	@Implementation
	public static void OnCommCBAction_call_back(int nActionId) {
		record("OnCommCBAction_call_back", nActionId);
	}
}
