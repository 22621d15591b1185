/*
 * Lets the video view ask the activity to refit the video inside the screen, keeping its aspect
 * ratio, whenever the video's size changes.
 */
package org.evtanix.droidmv.videoplayer;

final class ActivityResizeListener implements ResizeListener {
	final VideoPlayerActivity activity;

	ActivityResizeListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResizeRequested() {
		activity.setVideoScale(VideoPlayerActivity.SCREEN_TYPE_DEFAULT);
	}
}
