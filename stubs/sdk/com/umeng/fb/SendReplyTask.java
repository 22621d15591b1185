/*
 * Stand-in for the feedback SDK's send task. The feedback service is not there, so nothing is
 * sent.
 */
package com.umeng.fb;

import android.content.Context;

import org.json.JSONObject;

public final class SendReplyTask implements Runnable {
	public SendReplyTask(JSONObject reply, Context context) {
	}

	@Override
	public void run() {
	}
}
