/*
 * Stand-in for the SDKs' resource lookup: ids of the app's drawables by name.
 */
package com.umeng.common;

import android.content.Context;

public final class ResourceLookup {
	private static Context context;

	public static void init(Context context) {
		ResourceLookup.context = context.getApplicationContext();
	}

	/** The id of the named drawable, 0 when the app has none. */
	public static int getId(String resourceName) {
		return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
	}
}
