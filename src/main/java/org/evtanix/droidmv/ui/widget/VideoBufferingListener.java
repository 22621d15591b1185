/*
 * Stores the player's latest buffering percentage in the view's bufferPercentage field, replacing
 * the previous value on each update.
 */
package org.evtanix.droidmv.ui.widget;

import android.media.MediaPlayer;

/**
 * 视频缓冲更新监听器
 */
final class VideoBufferingListener implements MediaPlayer.OnBufferingUpdateListener {
	final VideoView videoView;

	VideoBufferingListener(VideoView videoView) {
		this.videoView = videoView;
	}

	/**
	 * 缓冲更新
	 */
	public final void onBufferingUpdate(MediaPlayer player, int percent) {
		videoView.bufferPercentage = percent;
	}
}
