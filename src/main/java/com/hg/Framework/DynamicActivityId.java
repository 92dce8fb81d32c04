/*
 * Resolves resource ids by name at run time, and keeps a few string ids that the framework
 * activity looks up once when it is created.
 */
package com.hg.Framework;

import android.content.Context;

/**
 * Looks resources up by name, so that the code needs no generated R of the app's package.
 */
public class DynamicActivityId {
	/** The app's package name, set when the framework activity is created. */
	public static String sBundlID = "";

	/**
	 * The id of the resource of that name and type in the app's package, 0 when there is none.
	 */
	public static int Query(Context context, String name, String type) {
		// getIdentifier searches only the package that getPackageName returns, so a name absent
		// there gives 0, and getString(0) then throws Resources.NotFoundException.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	/** String ids, filled when the framework activity is created. */
	public static class strid {
		public static int str_oldupdate_downloadtitle = 0;
		public static int str_oldupdate_versiontooold = 0;
		public static int str_oldupdate_confirm = 0;
	}
}
