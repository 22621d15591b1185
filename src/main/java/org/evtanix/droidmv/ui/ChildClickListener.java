/*
 * Handles taps on child rows of the three-group list, using the same backing lists HomeListAdapter
 * reads. A finished download plays at once. A pending download or a favourite is stored on the
 * activity and a popup menu opens, whose listener acts on it on a later tap.
 */
package org.evtanix.droidmv.ui;

import android.view.View;
import android.widget.ExpandableListView;

import org.evtanix.droidmv.download.DownloadManager;
import org.evtanix.droidmv.model.DownloadRecord;
import org.evtanix.droidmv.model.VideoInfo;
import org.evtanix.droidmv.utils.PopupUtils;
import org.evtanix.droidmv.utils.StrUtils;

final class ChildClickListener implements ExpandableListView.OnChildClickListener {

	final HomeActivity activity;

	ChildClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onChildClick(final ExpandableListView parent,
			final View view, final int groupPosition, final int childPosition, final long id) {

		if (groupPosition == 0) {
			// Any exception, such as a position past the end of finishedRecords or a null record,
			// is printed and the tap does nothing.
			try {
				DownloadRecord detailsFinish = DownloadManager.finishedRecords
						.get(childPosition);
				VideoInfo mv = detailsFinish.getVideoInfo();
				if (mv != null) {
					// Playback gets the path StrUtils.videoCachePath builds from the video URL,
					// not the URL itself.
					activity.playUrl(StrUtils.videoCachePath(mv.getVideoUrl()));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if(groupPosition == 1) {
			// The selection must be stored before the menu shows, because the menu listener reads
			// it when an entry is tapped.
			activity.selectedItem = DownloadManager.pendingRecords.get(childPosition);
			PopupUtils.showPopupMenu(activity, parent, new String[] { " 下载",
					" 移除" }, activity.downloadingMenuListener);
		}
		else if(groupPosition == 2) {
			activity.selectedVideo = activity.favoriteItems.get(childPosition);
			PopupUtils.showPopupMenu(activity, parent, new String[] { " 播放",
					" 下载", " 移除" }, activity.favoriteMenuListener);
		}
		
		// Returning false leaves the click unconsumed, so the list's default handling still runs.
		return false;
	}
}
