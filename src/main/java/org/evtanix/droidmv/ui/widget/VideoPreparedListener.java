/*
 * Runs when the player finishes preparing: it calls prepareNewMedia, tells the registered prepared
 * listener, enables the controller and records the video's size. For a sized video it fixes the
 * surface to that size and, when the surface already matches, applies any pending seek and a
 * requested start; otherwise that work waits for VideoSurfaceCallback.surfaceChanged. A video
 * reporting zero width or height seeks and starts at once.
 */
package org.evtanix.droidmv.ui.widget;

import android.media.MediaPlayer;

/**
 * 视频播出准备
 */
final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoView videoView;


	VideoPreparedListener(VideoView videoView) {
		this.videoView = videoView;
	}

	// 播出准备
	public final void onPrepared(MediaPlayer player) {
		videoView.prepareNewMedia();

		if (videoView.preparedListener != null) {
			videoView.preparedListener.onPrepared(videoView.mediaPlayer); // 如果有prepare监听器，就通知其
		}
		if (videoView.mediaController != null) {
			videoView.mediaController.setEnabled(true); // 让MediaController可用
		}
		videoView.videoWidth = player.getVideoWidth();
		videoView.videoHeight = player.getVideoHeight();

		// 如果视频的宽和高都不为0，则设置固定尺寸:
		if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
			videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
			// Example: a 640x360 video on a surface still at 1080x607 returns here; surfaceChanged
			// does the seek and start once it reports 640x360 and the view is prepared.
			if (videoView.surfaceWidth != videoView.videoWidth || videoView.surfaceHeight != videoView.videoHeight) return;
			if (videoView.seekWhenPrepared != 0) {
				videoView.seekTo(videoView.seekWhenPrepared);
				videoView.showControllerIfNeed();
			}
			if (videoView.startWhenPrepared) {
				videoView.mediaPlayer.start(); // 准备完毕，开始播放
				videoView.onStartedWhenPrepared();
				if (videoView.mediaController != null) {
					videoView.mediaController.show();
				}
			} else if (!videoView.isPlaying()) {// 如果视频没有播放，并且有待跳转位置或当前播放位置大于0，则显示控制器:
				// show(0) keeps the controller up until it is hidden, so a paused video with a
				// pending seek or some progress keeps its controls visible.
				if ((videoView.seekWhenPrepared != 0 || videoView.getCurrentPosition() > 0)
				        && videoView.mediaController != null) {
					videoView.mediaController.show(0);
				}

			}
		} else {
			if (videoView.seekWhenPrepared != 0) {
				videoView.seekTo(videoView.seekWhenPrepared);
				videoView.showControllerIfNeed();
			}
			if (videoView.startWhenPrepared) {
				videoView.mediaPlayer.start();

				videoView.onStartedWhenPrepared();
			}
		}

	}
}
