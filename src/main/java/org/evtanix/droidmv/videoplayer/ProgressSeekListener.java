/*
 * Seeks the video while the user drags the progress bar. It also holds off the controls' auto-hide
 * during the drag by removing message 1 on touch and posting it again 6868 ms after release.
 */
package org.evtanix.droidmv.videoplayer;

import android.widget.SeekBar;

final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
	final VideoPlayerActivity activity;

	ProgressSeekListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// The once-a-second progress refresh sets progress with fromUser false, so only user drags
		// cause a seek.
		if(fromUser){
			this.activity.videoView.seekTo(progress);
		}
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
		this.activity.handler.removeMessages(1);
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		this.activity.handler.sendEmptyMessageDelayed(1, 6868);
	}
}
