/*
 * Background thread that fills an AdAsset's drawable from an image URL when it is still empty.
 * With external storage mounted it goes through ResourceCache's file cache, otherwise it loads
 * straight from the network. Either way, when the watermark setting or cornerOpen is on, the
 * result passes through composeWithLogo first. No message is sent when it finishes, so the
 * drawable is seen only by reading asset.drawable later.
 */
package com.umeng.ad.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.umeng.ad.AdConfig;
import com.umeng.ad.AdManager;
import com.umeng.ad.model.AdAsset;
import com.umeng.ad.resource.AdResourceIds;
import com.umeng.ad.util.DisplayUtils;

/**
 * 加载广告图片的线程，按配置在图片上叠加角标
 */
public final class DrawableLoadThread extends Thread {
   
    Context context;
    AdAsset asset;
    String imageUrl;

    public DrawableLoadThread(AdAsset asset, String url , Context context) {
        this.asset = asset;
        this.imageUrl = url;
        this.context = context;
    }
    
    /**
     * Draws the drawable at its own size, scales it to 320x50, and lays the mark over it at full
     * size. A drawable that failed to load stays null.
     */
    private Drawable composeWithLogo(Drawable drawable) {
    	if (drawable == null) {
    		return null;
    	}
    	Bitmap bitmap = null;
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Opaque drawables use RGB_565 at 2 bytes per pixel; anything with transparency needs
        // ARGB_8888 at 4 bytes so its alpha is kept.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
        : Bitmap.Config.RGB_565;

		Bitmap b = Bitmap.createBitmap(width, height, config);
		Canvas canvas = new Canvas(b);

		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		b = Bitmap.createScaledBitmap(b, DisplayUtils
				.dpToPx(320.0F), DisplayUtils
				.dpToPx(50.0F), true);

		// The mark is stretched to the 320x50 result and drawn at offset (0, 0), so it covers the
		// whole image; the output is ARGB_8888 so the mark's transparency survives.
		Bitmap m = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), AdResourceIds.getWaterMarkId(context)), b
				.getWidth(), b.getHeight(), true);
		if (b == null) {
			bitmap = null;
		} else {
			int w = b.getWidth();
			int h = b.getHeight();
			int mw = m.getWidth();
			int mh = m.getHeight();
			bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(bitmap);
			c.drawBitmap(b, 0, 0, null);
			c.drawBitmap(m, w - mw, h - mh, null);
			c.save(31);
			c.restore();
		}
		return new BitmapDrawable(bitmap);
    }
	@Override
	public final void run() {
		// Does nothing when the asset already has a drawable, so running the thread again does not
		// reload it.
		if (asset.drawable == null) {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				// The mark is added when either the global watermark switch or cornerOpen equal to
				// 1 asks for it.
				if (AdConfig.watermarkEnabled || AdManager.cornerOpen == 1) {
					asset.drawable = composeWithLogo(ResourceCache
							.loadCachedDrawable(imageUrl));
				} else {
					asset.drawable = ResourceCache.loadCachedDrawable(imageUrl);
				}
			} else {
				if (AdConfig.watermarkEnabled || AdManager.cornerOpen == 1) {
					asset.drawable = composeWithLogo(ResourceCache
							.loadDrawableFromUrl(imageUrl));
				} else {
					asset.drawable = ResourceCache.loadDrawableFromUrl(imageUrl);
				}
			}

		}
	}
}
