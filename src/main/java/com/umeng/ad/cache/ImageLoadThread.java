/*
 * Loads an asset's drawable on a background thread, from the file cache when external storage is
 * mounted and straight from the URL otherwise, then messages ImageLoadHandler to show it.
 */
package com.umeng.ad.cache;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.umeng.ad.model.AdAsset;

/**
 * 加载广告图片并在完成后通知ImageView的线程
 */
public final class ImageLoadThread extends Thread {

	/**
	 * Created during construction, so the handler binds to the looper of the thread that builds
	 * this object, and the ImageView is updated on that thread.
	 */
	Handler handler = new ImageLoadHandler(this);
	ImageView imageView;
	Context context;
	AdAsset asset;
	String url;
	
	public ImageLoadThread(ImageView imageView, AdAsset asset, String url, Context context) {
		this.asset = asset;
		this.imageView = imageView;
		this.url = url;
		this.context = context;
		
	}

	@Override
	public final void run() {
		if (asset.drawable == null) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				asset.drawable = ResourceCache.loadCachedDrawable(url);
			} else {
				asset.drawable = ResourceCache.loadDrawableFromUrl(url);
			}
		}
		// With a null ImageView the asset is still filled, but no message is sent.
		if (imageView != null) {
			Message message = new Message();
			handler.sendMessage(message);
		}
	}
}
