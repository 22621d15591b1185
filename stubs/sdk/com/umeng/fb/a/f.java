/*
 * Stand-in for the feedback SDK's send task. The feedback service is not there, so nothing is
 * sent.
 */
package com.umeng.fb.a;

import android.content.Context;

import org.json.JSONObject;

public final class f implements Runnable {
	public f(JSONObject reply, Context context) {
	}

	@Override
	public void run() {
	}
}
