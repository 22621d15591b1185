/*
 * Turns gestures on the player screen into actions on the owning activity. A double tap switches
 * between full-screen stretch and aspect-fit scaling, a long press pauses or resumes, and a single
 * tap shows or hides the control popup. It reads and flips the activity's shared flags fullScreen,
 * longPressPlaying and controllerShown, so each branch trusts those flags to match what is on
 * screen.
 */
package org.evtanix.droidmv.videoplayer;

import android.view.GestureDetector;
import android.view.MotionEvent;

import org.evtanix.droidmv.R;

final class ActivityGestureListener extends GestureDetector.SimpleOnGestureListener {
	final VideoPlayerActivity activity;

	ActivityGestureListener(VideoPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final boolean onDoubleTap(MotionEvent e) {
		// fullScreen still holds the old mode here, so a full-screen video is fitted and a fitted
		// one is stretched, and the flag is flipped only afterwards.
		if(activity.fullScreen){
			activity.setVideoScale(VideoPlayerActivity.SCREEN_TYPE_DEFAULT);
		}else{
			activity.setVideoScale(VideoPlayerActivity.SCREEN_TYPE_FULL);
		}
		activity.fullScreen = !activity.fullScreen;
		// Visible controls are resized again to the stored screen width and control height after
		// the scale change.
		if(activity.controllerShown){
			activity.showControls();
		}
		return true;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
		// True means the previous long press paused the video, so this press resumes it and
		// restarts the auto-hide countdown. A pausing press cancels the countdown and leaves the
		// controls showing.
		if(activity.longPressPlaying){
			activity.videoView.start();
			activity.playButton.setImageResource(R.drawable.pause);
			activity.cancelHide();
			activity.scheduleHide();
		}else{
			activity.videoView.pause();
			activity.playButton.setImageResource(R.drawable.play);
			activity.cancelHide();
			activity.showControls();
		}
		// Only long presses flip this flag; play button taps change playback without touching it.
		activity.longPressPlaying = !activity.longPressPlaying;
	}

	/*
	 * a single tap toggles the controls
	 */
	@Override
	public final boolean onSingleTapConfirmed(MotionEvent e) {
		// When hiding, the pending hide message is dropped first so it cannot fire again later on
		// controls that a later tap shows.
		if(!activity.controllerShown){
			activity.showControls();
			activity.scheduleHide();
		}else{
			activity.cancelHide();
			activity.hideControls();
		}
		return true;
	}
}
