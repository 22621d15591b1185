/*
 * Receives SoundView's volume, clamped to 0–15, on each change.
 */
package org.evtanix.droidmv.videoplayer;

public interface VolumeListener {
	public void onVolumeChanged(int volume);
}
