/*
 * Stand-in for the SDKs' resource lookup: ids of the app's drawables by name.
 */
package com.umeng.common;

import android.content.Context;

public final class c {
	private static Context context;

	public static void a(Context context) {
		c.context = context.getApplicationContext();
	}

	/** The id of the named drawable, 0 when the app has none. */
	public static int b(String resourceName) {
		return context.getResources().getIdentifier(resourceName, "drawable", context.getPackageName());
	}
}
