// Stand-in for the 360 login/payment SDK (a sign-in and billing service, not rebuilt here).
// It keeps whether it is initialised and each request with its callback, and answers nothing by
// itself: the user's answer on the SDK's screen is the JSON that a test hands to the kept
// callback, so a payment stays unpaid unless a test answers it.
package com.qihoo.gamecenter.sdk.matrix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;

import java.util.ArrayList;
import java.util.List;

public class Matrix {
	public static class Request {
		public final Intent intent;
		public final IDispatcherCallback callback;

		Request(Intent intent, IDispatcherCallback callback) {
			this.intent = intent;
			this.callback = callback;
		}
	}

	public static boolean initialised = false;
	public static final List<Request> requests = new ArrayList<Request>();

	public static void init(Activity activity) {
		initialised = true;
	}

	public static void destroy(Context context) {
		initialised = false;
	}

	public static void invokeActivity(Context context, Intent intent, IDispatcherCallback callback) {
		requests.add(new Request(intent, callback));
	}

	public static void execute(Context context, Intent intent, IDispatcherCallback callback) {
		requests.add(new Request(intent, callback));
	}
}
