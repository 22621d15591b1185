/*
 * On a playback error, hides the controller and offers the error to the view's registered error
 * listener. It returns true on every path, so the player treats the error as handled.
 */
package org.evtanix.droidmv.ui.widget;

import android.media.MediaPlayer;

/**
 * 媒体流错误监听器
 */
final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final VideoView videoView;

	VideoErrorListener(VideoView videoView) {
		this.videoView = videoView;
	}

	/**
	 * 播出过程中出错的处理：
	 */
	public final boolean onError(MediaPlayer player, int what, int extra) {
		// 隐藏控制器
		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		if (videoView.errorListener == null
		        || !videoView.errorListener.onError(videoView.mediaPlayer, what, extra)) {
			// 错误未被监听器处理时:
			if (videoView.getWindowToken() != null) {
				videoView.context.getResources();
			}
		}
		// Returning true keeps MediaPlayer from calling the completion listener after this error.
		return true;
	}
}
