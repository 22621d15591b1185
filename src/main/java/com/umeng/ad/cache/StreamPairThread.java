package com.umeng.ad.cache;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.umeng.ad.AdContainer;
import com.umeng.ad.AdView;

import java.io.InputStream;

/**
 * 加载两份资源流并在完成后通知广告容器的线程
 */
public final class StreamPairThread extends Thread {
	Handler handler = new StreamPairHandler(this);
	AdContainer container;
	AdView adView;
	Context context;
	InputStream contentStream;
	InputStream backupStream;
	String url;

	public StreamPairThread(AdContainer container, AdView adView, String url,
			Context context) {
		this.container = container;
		this.adView = adView;
		this.url = url;
		this.context = context;

	}

	@Override
	public final void run() {
		// Two separate streams are opened for the same URL because the view reads both separately.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Each stream is asked for once; one that fails stays null.
			contentStream = ResourceCache.fetchStream(url, context);
			backupStream = ResourceCache.fetchStream(url, context);
		} else {
			contentStream = ResourceCache.loadStream(url, context);
			backupStream = ResourceCache.loadStream(url, context);
		}

		// The handler passes the streams on only when the content stream was loaded.
		Message message = new Message();
		handler.sendMessage(message);
	}
}
