// Stand-in for the 360 SDK's push agent (a remote service, not available here): keeps the tags
// and the alias it is given.
package com.qihoo.psdk;

import android.content.Context;

import java.util.Set;

public class QPushAgent {
	public static Set<String> tags = null;
	public static String alias = null;

	public static void setTags(Context context, Set<String> newTags) {
		tags = newTags;
	}

	public static void setAlias(Context context, String newAlias) {
		alias = newAlias;
	}
}
