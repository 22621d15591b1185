/*
 * Forwards each volume picked on the sound slider to the activity and restarts the controls'
 * auto-hide countdown, so the controls stay up while the user adjusts.
 */
package org.evtanix.droidmv.videoplayer;

final class ControllerVolumeListener implements VolumeListener {
	final VideoPlayerActivity activity;

	ControllerVolumeListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onVolumeChanged(int volume) {
		this.activity.cancelHide();
		this.activity.updateVolume(volume);
		this.activity.scheduleHide();
	}
}
