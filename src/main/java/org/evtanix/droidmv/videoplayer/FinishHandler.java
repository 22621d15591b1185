/*
 * Finishes the activity on any message, whatever its what value or contents.
 */
package org.evtanix.droidmv.videoplayer;

import android.os.Handler;
import android.os.Message;

final class FinishHandler extends Handler {
	final VideoPlayerActivity activity;
	FinishHandler(VideoPlayerActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		this.activity.finish();
	}
}
