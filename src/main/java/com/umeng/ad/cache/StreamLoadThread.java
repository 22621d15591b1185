/*
 * Fills an AdAsset's stream on a background thread when it is empty, using fetchStream when
 * external storage is mounted and loadStream otherwise. Both fetch through FileFetcher and leave
 * null on failure, and nothing is notified afterwards.
 */
package com.umeng.ad.cache;

import android.content.Context;
import android.os.Environment;

import com.umeng.ad.model.AdAsset;

/**
 * 为广告素材加载数据流的线程
 */
public final class StreamLoadThread extends Thread {

	private Context context;
	private String url;
	private AdAsset asset;
	
	public StreamLoadThread(AdAsset asset, String url, Context context) {
		this.asset = asset;
		this.url = url;
		this.context = context;
		
	}

	@Override
	public final void run() {
		if (asset.stream == null) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				asset.stream = ResourceCache.fetchStream(url, context);
			} else {
				asset.stream = ResourceCache.loadStream(url, context);
			}
		}
	}
}
