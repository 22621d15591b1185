/*
 * Ties the player to the lifetime of the view's drawing surface. Creation stores the holder and
 * opens the video. Each size change records the surface size and, once a prepared video matches
 * it, finishes the pending seek and start that onPrepared deferred. Destruction drops the holder,
 * hides the controller, and resets and releases the player.
 */
package org.evtanix.droidmv.ui.widget;

import android.view.SurfaceHolder;

/**
 * 视频界面创建回调监听器
 */
final class VideoSurfaceCallback implements SurfaceHolder.Callback {
	final VideoView videoView;

	VideoSurfaceCallback(VideoView videoView) {
		this.videoView = videoView;
	}

	/**
	 * 界面尺寸变化回调
	 */
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		videoView.surfaceWidth = width;
		videoView.surfaceHeight = height;
		// Example: a 640x360 video is started here only when the player exists, is prepared, and
		// the surface reports exactly 640x360.
		final boolean formatAndSizeIsCorrect = videoView.mediaPlayer != null && videoView.prepared
		        && videoView.videoWidth == width && videoView.videoHeight == height;

		if (formatAndSizeIsCorrect) {
			if (videoView.seekWhenPrepared != 0) { // 存在指定跳转位置
				videoView.seekTo(videoView.seekWhenPrepared); // 改变播放到指定位置
				videoView.showControllerIfNeed();
			}
			// Starts only when a start waits for it, so a paused video stays paused.
			if (videoView.startWhenPrepared) {
				videoView.mediaPlayer.start(); // 开始播放
				videoView.onStartedWhenPrepared();
				if (videoView.mediaController != null) {
					videoView.mediaController.show(); // 显示控制器
				}
			}
		}
	}

	/**
	 * 界面创建回调
	 */
	public final void surfaceCreated(SurfaceHolder holder) {
		videoView.surfaceHolder = holder; // 保存SurfaceHolder并打开视频
		videoView.openVideo();
	}

	/**
	 * 界面销毁回调
	 */
	public final void surfaceDestroyed(SurfaceHolder holder) {
		videoView.surfaceHolder = null;
		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		if (videoView.mediaPlayer != null) {
			// A released MediaPlayer cannot be used again, so openVideo must run before the next
			// playback.
			videoView.mediaPlayer.reset();
			videoView.mediaPlayer.release();
			videoView.clearMediaPlayer();
		}
	}
}
