/*
 * Stand-in for the analytics SDK's agent. The analytics service is not there: the session calls
 * record nothing, and the online values are the ones kept in this agent's own preferences file,
 * which no server fills.
 */
package com.umeng.analytics;

import android.content.Context;

public class AnalyticsAgent {
	private static final String ONLINE_CONFIG = "umeng_online_config";

	/** Session pause. */
	public static void onPause(Context context) {
	}

	/** Session resume. */
	public static void onResume(Context context) {
	}

	/** Online values update. */
	public static void updateOnlineConfig(Context context) {
	}

	/** Error report. */
	public static void onError(Context context) {
	}

	/**
	 * The online value of a key, "" when there is none.
	 */
	public static String getConfigParams(Context context, String key) {
		return context.getSharedPreferences(ONLINE_CONFIG, Context.MODE_PRIVATE).getString(key, "");
	}
}
