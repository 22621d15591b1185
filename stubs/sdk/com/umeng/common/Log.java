/*
 * Stand-in for the SDKs' logger. The calls without a message have nothing to log; an error with
 * its exception goes to the Android log.
 */
package com.umeng.common;

public final class Log {
	private static final String TAG = "UmengSDK";

	public static void debug() {
	}

	public static void info() {
	}

	public static void warn() {
	}

	public static void error() {
	}

	public static void error(String message, Exception e) {
		android.util.Log.e(TAG, message, e);
	}
}
