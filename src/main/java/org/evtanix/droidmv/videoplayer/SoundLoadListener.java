/*
 * Logs a fixed line to standard output when a sound load completes, ignoring the pool, sample id
 * and status.
 */
package org.evtanix.droidmv.videoplayer;

import android.media.SoundPool;

final class SoundLoadListener implements SoundPool.OnLoadCompleteListener {
	final VideoPlayerActivity activity;

	SoundLoadListener(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoadComplete(SoundPool soundPool, int sampleId,
			int status) {
		System.out.println("!!!!!!!!!!!!onLoadComplete");
	}
}
