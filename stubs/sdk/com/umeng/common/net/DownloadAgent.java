/*
 * Stand-in for the SDKs' download agent. The download service is not there, so it downloads
 * nothing.
 */
package com.umeng.common.net;

import android.content.Context;

public class DownloadAgent {
	public DownloadAgent(Context context, String component, String title, String url, Object listener) {
	}

	public void start() {
	}
}
