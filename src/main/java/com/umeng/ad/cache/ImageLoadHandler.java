/*
 * Puts the loader's drawable into its ImageView on the looper this handler is bound to, only when
 * loading produced one; the message itself is ignored.
 */
package com.umeng.ad.cache;

import android.os.Handler;
import android.os.Message;

/**
 * 收到消息后把加载好的图片设置到ImageView上
 */
final class ImageLoadHandler extends Handler {
	final ImageLoadThread loader;

	ImageLoadHandler(ImageLoadThread loader) {
		this.loader = loader;
	}

	@Override
	public final void handleMessage(Message message) {
		if (loader.asset.drawable != null) {
			loader.imageView.setImageDrawable(loader.asset.drawable);
		}
	}

}
