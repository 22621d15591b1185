/*
 * Stand-in for the SDKs' file fetcher. It downloads nothing without the services, so there is no
 * local file.
 */
package com.umeng.common.net;

import android.content.Context;

public final class FileFetcher {
	/** The local file that holds the url's content, null when there is none. */
	public static String fetch(Context context, String url) {
		return null;
	}
}
