/*
 * A long press on the mute button toggles mute. It swaps the button icon, flips the activity's
 * muted flag, then reapplies the stored volume, which updateVolume turns into 0 while muted.
 */
package org.evtanix.droidmv.videoplayer;

import android.view.View;

import org.evtanix.droidmv.R;

final class MuteLongClickListener implements View.OnLongClickListener {
	final VideoPlayerActivity activity;

	MuteLongClickListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onLongClick(View v) {
		if(this.activity.muted){
			this.activity.muteButton.setImageResource(R.drawable.soundenable);
		}else{
			this.activity.muteButton.setImageResource(R.drawable.volume_mute);
		}
		this.activity.muted = !this.activity.muted;
		// Passing currentVolume restores the earlier level on unmute, because updateVolume keeps
		// that value even while muted.
		this.activity.updateVolume(this.activity.currentVolume);
		this.activity.cancelHide();
		this.activity.scheduleHide();
		// Returning true consumes the long press, so the normal click that opens the sound popup
		// does not also run.
		return true;
	}
}
