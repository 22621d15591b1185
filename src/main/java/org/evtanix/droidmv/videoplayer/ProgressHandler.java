package org.evtanix.droidmv.videoplayer;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 updates the seek bar and played time, then reposts itself a second later, so it runs
 * for as long as the activity lives.
 */
final class ProgressHandler extends Handler {
	final VideoPlayerActivity activity;
	ProgressHandler(VideoPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch(msg.what){
		case 0:
			int current = activity.videoView.getCurrentPosition();
			activity.seekBar.setProgress(current);
			// Milliseconds split into h:m:s, e.g. 3725000 ms gives 01:02:05.
			int seconds = current/1000;
			int minutes = seconds/60;
			int hours = minutes/60;
			seconds = seconds%60;
			minutes = minutes%60;
			activity.playedText.setText(String.format("%02d:%02d:%02d", hours,minutes,seconds));
			sendEmptyMessageDelayed(0, 1000);
			break;
		case 1:
			activity.hideControls();
			break;
		default:
			break;
		}
		super.handleMessage(msg);
	}
}
