/*
 * Runs once the media is ready. It hides the loading text, stretches the video to full screen and
 * hides the controls, sets the seek bar range and total time from the duration, starts playback,
 * then starts the hide countdown and the self-reposting progress refresh (message 0).
 */
package org.evtanix.droidmv.videoplayer;

import android.media.MediaPlayer;
import android.view.View;

import org.evtanix.droidmv.R;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final VideoPlayerActivity activity;

	VideoPreparedListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	/** Called when the media file is ready for playback. */
	@Override
	public final void onPrepared(MediaPlayer mp) {
		activity.loadingText.setVisibility(View.GONE);
		activity.setVideoScale(VideoPlayerActivity.SCREEN_TYPE_FULL);
		activity.fullScreen = true;
		if(activity.controllerShown){
			activity.hideControls();
		}
		// The video view has already marked itself prepared, so this returns the player's duration
		// in milliseconds.
		int len = activity.videoView.getDuration();
		activity.seekBar.setMax(len);
		// Example: 3725000 ms gives 3725 s, 62 min and 1 h. Taking remainders gives 5 s and 2 min,
		// shown as 01:02:05.
		int seconds = len/1000;
		int minutes = seconds/60;
		int hours = minutes/60;
		seconds = seconds%60;
		minutes = minutes%60;
		activity.durationText.setText(String.format("%02d:%02d:%02d", hours,minutes,seconds));
		activity.videoView.start();
		activity.playButton.setImageResource(R.drawable.pause);
		activity.scheduleHide();
		activity.handler.sendEmptyMessage(0);
	}
}
