/*
 * Hands the thread's AdView and both streams to its container through
 * AdLoadCallback.onStreamsLoaded, so the container must implement that interface; a null content
 * stream means no call, even when the backup stream loaded.
 */
package com.umeng.ad.cache;

import android.os.Handler;
import android.os.Message;

import com.umeng.ad.AdLoadCallback;

/**
 * 收到消息后把加载好的数据流交给广告容器
 * @see AdLoadCallback
 */
final class StreamPairHandler extends Handler {
	final StreamPairThread loader;

	StreamPairHandler(StreamPairThread loader) {
		this.loader = loader;
	}

	@Override
	public final void handleMessage(Message message) {
		if (loader.contentStream != null) {
			((AdLoadCallback) loader.container).onStreamsLoaded(loader.adView,
					loader.contentStream, loader.backupStream);
		}
	}

}
