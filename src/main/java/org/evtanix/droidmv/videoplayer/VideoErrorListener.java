/*
 * On a playback error, shows a long toast unless the video path contains "droidMV", then returns
 * false. The video view's wrapper listener reports the error as handled whatever this returns.
 */
package org.evtanix.droidmv.videoplayer;

import android.media.MediaPlayer;
import android.widget.Toast;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final VideoPlayerActivity activity;

	VideoErrorListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	/** Called when the media file cannot be played. */
	@Override
	public final boolean onError(MediaPlayer mp, int what, int extra) {
		// With no path set, no message is shown.
		if (activity.videoPath != null) {
			if (!activity.videoPath.contains("droidMV")) {
				Toast.makeText(activity.getApplicationContext(), "抱歉，网络不支持！",
						Toast.LENGTH_LONG).show();
			}
		}
		return false;
	}
}
