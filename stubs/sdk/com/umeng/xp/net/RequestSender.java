/*
 * Stand-in for the exchange SDK's report sender. The report service is not there, so nothing is
 * sent.
 */
package com.umeng.xp.net;

import android.content.Context;

import com.umeng.xp.request.MapRequest;

public class RequestSender {
	public RequestSender(Context context) {
	}

	public void send(MapRequest request) {
	}
}
