/*
 * Stand-in for the exchange SDK's preload worker. The exchange service is not there, so each load
 * brings no result, which PreloadHandler reports on the thread that made the worker.
 */
package com.umeng.xp.preload;

import android.os.Handler;

import java.util.Map;

final class PreloadWorker extends Thread {
	final PreloadRequest request;
	final PreloadListener callback;
	private final Handler handler;

	PreloadWorker(PreloadRequest request, PreloadListener callback, int mode, Map params) {
		this.request = request;
		this.callback = callback;
		this.handler = new PreloadHandler(this);
	}

	@Override
	public final void run() {
		handler.sendMessage(handler.obtainMessage());
	}
}
