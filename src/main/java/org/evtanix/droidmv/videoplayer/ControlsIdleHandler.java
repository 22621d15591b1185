/*
 * Shows the control popup at the bottom of the video view, sized to the full screen width and a
 * quarter of the screen height, once the UI thread's message queue first goes idle.
 */
package org.evtanix.droidmv.videoplayer;

import android.os.MessageQueue;
import android.view.Gravity;

final class ControlsIdleHandler implements MessageQueue.IdleHandler {

	final VideoPlayerActivity activity;

	ControlsIdleHandler(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean queueIdle() {
		// The popup needs a view that is on screen to anchor to, so nothing is shown until the
		// video view is visible.
		if(activity.controllerPopup!=null && activity.videoView.isShown()){
			activity.controllerPopup.showAtLocation(activity.videoView, Gravity.BOTTOM, 0, 0);
			activity.controllerPopup.update(0, 0, VideoPlayerActivity.screenWidth, VideoPlayerActivity.controllerHeight);
		}
		// Returning false removes this handler from the queue after a single run.
		return false;
	}

}
