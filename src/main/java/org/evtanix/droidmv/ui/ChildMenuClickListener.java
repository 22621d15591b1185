/*
 * Acts on activity.selectedVideo, which is stored when the favourite's popup opens. Entry 0 plays
 * it. Entry 1 queues its download and reports the result in a toast. Entry 2 drops it from
 * favoriteItems. The popup closes after any entry, including an unknown index.
 */
package org.evtanix.droidmv.ui;

import android.view.View;
import android.widget.Toast;

import org.evtanix.droidmv.download.DownloadManager;
import org.evtanix.droidmv.utils.PopupUtils;
import org.evtanix.droidmv.utils.VideoUtils;

final class ChildMenuClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	ChildMenuClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		int position  = ((Integer)view.getTag()).intValue();
		switch(position) {
		
		case 0: //播放
			activity.playVideo(activity.selectedVideo);
			break;
			
		case 1: //下载
			// The toasts read the code as follows: 0 means already downloaded, 1 means already in
			// the download list, 2 means newly queued, and any other value means failure.
			int result = DownloadManager.enqueueDownload(activity.selectedVideo);
			if(result == 0) {
				Toast.makeText(activity.getApplicationContext(), "文件已经下载过了", Toast.LENGTH_SHORT).show();
			} else if (result == 1) {
				Toast.makeText(activity.getApplicationContext(), "文件正在下载列表里", Toast.LENGTH_SHORT).show();
			} else if (result == 2) {
				Toast.makeText(activity.getApplicationContext(), "添加到下载队列", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(activity.getApplicationContext(), "添加失败！！", Toast.LENGTH_SHORT).show();
			}
			
			// The adapter refreshes for every result code, so the pending group shows a newly
			// queued item.
			activity.groupAdapter.notifyDataSetChanged();
			break;
			
		case 2: //移除
			if(VideoUtils.containsVideo(activity.selectedVideo, activity.favoriteItems)) {
				activity.favoriteItems.remove(activity.selectedVideo);
			}
			
			// The refresh runs even when nothing was removed.
			activity.groupAdapter.notifyDataSetChanged();
			break;
		}
		
		PopupUtils.dismissPopupMenu();
	}
}
