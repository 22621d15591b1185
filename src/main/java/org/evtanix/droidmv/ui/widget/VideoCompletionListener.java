/*
 * When playback reaches the end, hides the view's media controller if one is set, then hands the
 * view's own player to the completion listener if one is registered.
 */
package org.evtanix.droidmv.ui.widget;

import android.media.MediaPlayer;

/**
 * 播出完毕监听器
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoView videoView;

	VideoCompletionListener(VideoView videoView) {
		this.videoView = videoView;
	}

	/**
	 * 播放完毕，隐藏控制器并通知完成监听器.
	 */
	public final void onCompletion(MediaPlayer player) {
		if (videoView.mediaController != null) {
			videoView.mediaController.hide();
		}
		if (videoView.completionListener != null) {
			videoView.completionListener.onCompletion(videoView.mediaPlayer);
		}
	}
}
