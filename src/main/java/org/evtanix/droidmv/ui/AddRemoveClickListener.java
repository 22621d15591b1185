/*
 * Handles a tap on a popup menu entry for activity.selectedItem. Entry 0 wraps the item in a
 * DownloadTask, makes the activity its listener and enqueues it, with a toast for success or
 * failure. Entry 1 removes its record. The group adapter then refreshes, and the popup always
 * closes.
 */
package org.evtanix.droidmv.ui;

import android.view.View;
import android.widget.Toast;

import org.evtanix.droidmv.download.DownloadManager;
import org.evtanix.droidmv.download.DownloadTask;
import org.evtanix.droidmv.utils.PopupUtils;

final class AddRemoveClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	AddRemoveClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		// The entry index comes from the view tag; an index other than 0 or 1 only closes the
		// popup.
		int position  = ((Integer)view.getTag()).intValue();
		switch (position) {
		case 0: // 添加
			DownloadTask task = new DownloadTask(activity.selectedItem);
			task.setListener(activity);
			if (DownloadManager.enqueue(task)) {
				Toast.makeText(activity.getApplicationContext(), "添加到下载队列", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getApplicationContext(), "添加失败！！", Toast.LENGTH_SHORT).show();
			}
			activity.groupAdapter.notifyDataSetChanged();
			break;
		case 1: // 取消
			DownloadManager.removeRecord(activity.selectedItem.getVideoInfo());
			activity.groupAdapter.notifyDataSetChanged();
			break;
		}
		PopupUtils.dismissPopupMenu();
	}
}
