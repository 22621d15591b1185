/*
 * Acts on activity.currentVideo, which ItemLongClickListener stores before the menu opens. Entry 0
 * plays it, entry 1 queues its download and shows the result in a toast, and entry 2 adds it to
 * favoriteItems unless it is already there. The popup closes after every entry.
 */
package org.evtanix.droidmv.ui;

import android.view.View;
import android.widget.Toast;

import org.evtanix.droidmv.download.DownloadManager;
import org.evtanix.droidmv.utils.PopupUtils;
import org.evtanix.droidmv.utils.VideoUtils;

/**
 * 列表项长按菜单的选项监听
 */
final class ItemMenuClickListener implements View.OnClickListener {

	final HomeActivity activity;
	
	ItemMenuClickListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		int position = ((Integer) view.getTag()).intValue();
		switch (position) {
		case 0: // 播放
			activity.playVideo(activity.currentVideo);

			break;

		case 1: // 下载

			// The codes follow the toasts: 0 means already downloaded, 1 means already listed, 2
			// means queued, and anything else means failed. The adapter refreshes whatever the
			// code.
			int result = DownloadManager
					.enqueueDownload(activity.currentVideo);
			if (result == 0) {
				Toast.makeText(activity.getApplicationContext(), "文件已经下载过了",
						Toast.LENGTH_SHORT).show();
			} else if (result == 1) {
				Toast.makeText(activity.getApplicationContext(), "文件正在下载列表里",
						Toast.LENGTH_SHORT).show();
			} else if (result == 2) {
				Toast.makeText(activity.getApplicationContext(), "添加到下载队列",
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getApplicationContext(), "添加失败！！",
						Toast.LENGTH_SHORT).show();
			}

			activity.groupAdapter.notifyDataSetChanged();
			break;

		case 2: // 收藏
			if (VideoUtils.containsVideo(activity.currentVideo, activity.favoriteItems)) {
				Toast.makeText(activity.getApplicationContext(), "已经收藏过了",
						Toast.LENGTH_SHORT).show();
				// For an existing favourite, break skips the add and the adapter refresh, but the
				// popup still closes below.
				break;
			}
			
			// The VideoUtils.containsVideo check above means a press adds at most one entry.
			activity.favoriteItems.add(activity.currentVideo);
			activity.groupAdapter.notifyDataSetChanged();
			Toast.makeText(activity.getApplicationContext(), "成功收藏",
					Toast.LENGTH_SHORT).show();

			break;
		}

		PopupUtils.dismissPopupMenu();
	}

}
