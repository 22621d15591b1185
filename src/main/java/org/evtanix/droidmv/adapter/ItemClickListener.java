/*
 * Sends taps on a row's play button to the adapter's openPlayer, using the VideoInfo that the
 * adapter stored in the view's tag.
 */
package org.evtanix.droidmv.adapter;

import android.view.View;

import org.evtanix.droidmv.model.VideoInfo;

final class ItemClickListener implements View.OnClickListener {
	final VideoListAdapter adapter;

	ItemClickListener(VideoListAdapter adapter) {
		this.adapter = adapter;
	}

	public final void onClick(View v) {
		VideoInfo info = (VideoInfo) v.getTag();
		// Views with no tag are ignored, so no player is opened.
		if (info != null) {
			this.adapter.openPlayer(info);
		}
	}
}
