// Stand-in for the TalkingData game analytics SDK (a remote service, not available here): keeps
// the app id and channel, the events, and whether a session is resumed.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TalkingDataGA {
	public static String appId = null;
	public static String channel = null;
	public static final List<String> events = new ArrayList<String>();
	public static boolean resumed = false;

	public static void init(Context context, String newAppId, String newChannel) {
		appId = newAppId;
		channel = newChannel;
	}

	public static void onEvent(String eventId, Map<String, Object> values) {
		events.add(eventId + values);
	}

	public static void onResume(Activity activity) {
		resumed = true;
	}

	public static void onPause(Activity activity) {
		resumed = false;
	}
}
