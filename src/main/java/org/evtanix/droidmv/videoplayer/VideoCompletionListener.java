package org.evtanix.droidmv.videoplayer;

import android.media.MediaPlayer;

/**
 * The activity closes as soon as playback ends.
 */
final class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
	final VideoPlayerActivity activity;

	VideoCompletionListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	/** Called when playback reaches the end of the media. */
	@Override
	public final void onCompletion(MediaPlayer mp) {
		this.activity.finish();
	}
}
