/*
 * Custom view that shows a decoded banner bitmap at a fixed 320x50 size and runs a small state
 * machine in onDraw. setAdContent decodes the stream, optionally draws the watermark resource over
 * the banner, and resets state to 0. The first draw after that starts an AnimationThread and moves
 * to state 1, which keeps redrawing the still frame. This class never sets state 2 or phase, and
 * never fills frames, so those steps depend on other code changing these shared fields.
 */
package com.umeng.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.umeng.ad.resource.AdResourceIds;
import com.umeng.ad.util.DisplayUtils;

import java.io.InputStream;

/**
 * 用于测量、绘制有效的AdView，并且为外部提供多个广告播放阶段标识
 */
public class AnimatedAdView extends View {
	private AdView adView;
	private Context context;
	/**
	 * Time the current frame became due; it is moved forward by each frame's delay rather than
	 * reset to now, so a late draw does not push later frames back.
	 */
	long lastFrameTime;
	private boolean contentReady = false;
	private int frameIndex;
	// 广告片段集合对象
	AdFrameSet frames;
	// 从数据流解码出的广告位图
	public Bitmap bannerBitmap;
	// 实际绘制到画布上的位图
	public Bitmap frameBitmap;
	public int phase = 0;
	// 绘制状态：0 绘制首帧并启动线程，1 等待，2 帧动画
	public int state = 0;

	InputStream backupStream = null;

	public AnimatedAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AnimatedAdView(Context context) {
		super(context);
	}

	/**
	 * 更新AdView的内容
	 * @param an 广告视图
	 * @param bannerStream 用于解码广告位图的数据流
	 * @param backupStream 另存的第二份数据流
	 */
	public final void setAdContent(AdView an, InputStream bannerStream, InputStream backupStream, Context context) {
		Bitmap b = null;
		this.context = context;
		this.backupStream = backupStream;

		this.adView = an;
		this.phase = 0;
		this.state = 0;
		// Cleared while the new content is decoded and set again afterwards; onDraw checks it
		// before starting the animation thread or stepping frames.
		contentReady = false;

		// Decodes the new content once; a stream that yields no bitmap leaves nothing to draw.
		this.bannerBitmap = BitmapFactory.decodeStream(bannerStream);
		if (this.bannerBitmap != null) {
			// The mark is scaled to the banner's own size, so mw equals w and mh equals h, and
			// drawing it at (w - mw, h - mh) puts it at (0, 0), covering the whole banner.
			if (AdConfig.watermarkEnabled || AdManager.cornerOpen == 1) {
				Bitmap scaled = Bitmap.createScaledBitmap(bannerBitmap, bannerBitmap.getWidth(), bannerBitmap.getHeight(), true);
				Bitmap m = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(this.context.getResources(), AdResourceIds.getWaterMarkId(this.context)), scaled.getWidth(), scaled.getHeight(), true);

				if (scaled == null) {
					b = null;
				} else {
					int w = scaled.getWidth();
					int h = scaled.getHeight();
					int mw = m.getWidth();
					int mh = m.getHeight();
					b = Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
					Canvas c = new Canvas(b);
					c.drawBitmap(scaled, 0, 0, null);
					c.drawBitmap(m, w - mw, h - mh, null);
					c.save(31);
					c.restore();
				}
				frameBitmap = b;
			} else {
				frameBitmap = bannerBitmap;
			}
		}
		lastFrameTime = System.currentTimeMillis();
		contentReady = true;
		invalidate();
	}

	/**
	 * 重载onDraw方法
	 * 判断动画绘制启动、待机、循环三个阶段
	 * @param canvas 画布
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Draws nothing until an AdView is set, both its active and ready flags are true, and a
		// banner bitmap was decoded.
		if (adView == null || !adView.active || !adView.ready || bannerBitmap == null) {
			return;
		}

		// State 0 draws the still frame and, once content is ready, drops any old frame set,
		// starts an AnimationThread for this view and moves to state 1; invalidate makes onDraw
		// run again.
		if (state == 0) {
			canvas.drawBitmap(frameBitmap, 0f, 0f, null);
			if (contentReady) {
				frames = null;
				frameIndex = 0;
				state = 1;
				AnimationThread animThread = new AnimationThread(this);
				animThread.start();
				invalidate();
			}
		} else if (state == 1) {
			canvas.drawBitmap(frameBitmap, 0f, 0f, null);
			invalidate();
		} else if (state == 2) {
			if (phase == 1) {

			} else if (phase == 2) {
				if (contentReady) {
					long cTime = System.currentTimeMillis();

					// Moves at most one frame per draw: with a 100 ms delay and lastFrameTime
					// 1000, a draw at 1150 steps to the next frame and sets lastFrameTime to 1100,
					// so a draw after 1200 steps again. The index wraps to 0 after the last frame.
					if (lastFrameTime + frames.getFrameDelay(frameIndex) < cTime) {
						lastFrameTime = lastFrameTime + frames.getFrameDelay(frameIndex);

						frameIndex++;

						if (frameIndex >= frames.getFrameCount())
							frameIndex = 0;
					}
					Bitmap nextFrame = frames.getFrame(frameIndex);
					if (nextFrame != null) {
						canvas.drawBitmap(nextFrame, 0f, 0f, null);
					}

					invalidate();
					return;
				}
				// When phase 2 runs with contentReady false, the current frame becomes the banner
				// and is scaled to 320x50 for the plain draw below.
				bannerBitmap = frames.getFrame(frameIndex);
				frameBitmap = Bitmap.createScaledBitmap(bannerBitmap, DisplayUtils
						.dpToPx(320.0F), DisplayUtils
						.dpToPx(50.0F), true);
			}

			canvas.drawBitmap(frameBitmap, 0f, 0f, null);
		}
	}

	/**
	 * 重载onMeasure方法，设置固定的广告尺寸
	 * @param widthMeasureSpec 横向参数
	 * @param heightMeasureSpec 纵向参数
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Always asks for 320x50 in the units of DisplayUtils.dpToPx, whatever the parent offers.
		setMeasuredDimension(DisplayUtils.dpToPx(320.0F),
				DisplayUtils.dpToPx(50.0F));
	}
}
