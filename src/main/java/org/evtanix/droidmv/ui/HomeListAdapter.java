/*
 * Builds rows for the download screen's list from backing lists it reads again on every call, so
 * notifyDataSetChanged is enough after they change. Child views are recycled through a ViewHolder
 * kept in the view tag. A pending row's progress bar is handed to the DownloadTask running for
 * that video. Group headers are inflated again on each call and written back into the activity's
 * header and indicator fields, which route taps to activity.groupHeaderListener.
 */
package org.evtanix.droidmv.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.evtanix.droidmv.R;
import org.evtanix.droidmv.adapter.ViewHolder;
import org.evtanix.droidmv.download.DownloadManager;
import org.evtanix.droidmv.download.DownloadTask;
import org.evtanix.droidmv.model.DownloadRecord;
import org.evtanix.droidmv.model.VideoInfo;
import org.evtanix.droidmv.utils.ImageLoader;

/**
 * Expandable list for the download screen with exactly three groups: 0 is finished downloads, 1 is
 * pending downloads, 2 is the activity's favourite items.
 */
final class HomeListAdapter extends BaseExpandableListAdapter {
	final HomeActivity activity;
	
	HomeListAdapter(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public final Object getChild(final int groupPosition, final int childPosition) {
		// No child object is returned; ChildClickListener reads the same backing lists by position
		// instead.
		return null;
	}

	@Override
	public final long getChildId(final int groupPosition, final int childPosition) {
		// Worked example: group 2, child 3 gives id 6, and any child of group 0 gives 0.
		return groupPosition * childPosition;
	}

	@Override
	public final View getChildView(final int groupPosition, final int childPosition, 
			final boolean isLastChild, View convertView, ViewGroup parent) {
		VideoInfo mvItem = null;
		
		// Only positions 0 to 2 are mapped, matching getGroupCount of 3. Any other value would
		// leave mvItem null.
		switch(groupPosition) {
		case 0:
			DownloadRecord detailsFinish = DownloadManager.finishedRecords.get(childPosition);
			mvItem = detailsFinish.getVideoInfo();
			break;
		case 1:
			DownloadRecord detailsPending = DownloadManager.pendingRecords.get(childPosition);
			mvItem = detailsPending.getVideoInfo();
			break;
		case 2:
			mvItem = activity.favoriteItems.get(childPosition);
			break;
		}
		
		// A recycled view already carries its holder in the tag. Otherwise a row is inflated and
		// its holder filled once, then stored in the tag.
		ViewHolder holder = (convertView != null) ? (ViewHolder) convertView
				.getTag() : null;
		
		if(holder == null) {
			holder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.usercenter_list_item, null);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.imgview_mv_cover);
			holder.artistView = (TextView) convertView
					.findViewById(R.id.textview_videoartist);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.textview_videotitle);
			holder.playButton = (ImageView) convertView
					.findViewById(R.id.imgview_mv_play);
			holder.progressBar = (ProgressBar) convertView
					.findViewById(R.id.pb_downloading);
			convertView.setTag(holder);
		}
		
		// Pending rows show the progress bar in place of the play button and artist. The else
		// branch restores both, because a recycled view may last have shown a pending row.
		if(groupPosition == 1) {
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.playButton.setVisibility(View.GONE);
			holder.artistView.setVisibility(View.GONE);
			
			// Running tasks are keyed by video URL, and only a running task gets the bar to drive;
			// the task that drove a recycled bar lets it go, and a queued row's bar starts empty.
			DownloadTask task = DownloadManager.runningTasks.get(mvItem.getVideoUrl());
			DownloadTask previous = (DownloadTask) holder.progressBar.getTag();
			if(previous != null) {
				previous.setProgressBar(null);
			}
			// A null task also clears the tag, so a later rebind does not detach a task that no
			// longer owns this bar.
			holder.progressBar.setTag(task);
			holder.progressBar.setProgress(0);
			if(task != null) {
				task.setProgressBar(holder.progressBar);
			}
		}
		else {
			holder.progressBar.setVisibility(View.GONE);
			holder.playButton.setVisibility(View.VISIBLE);
			holder.artistView.setVisibility(View.VISIBLE);
		}
		

		holder.titleView.setText(mvItem.getTitle());
		holder.artistView.setText(mvItem.getArtistName());
		// The play button and title both carry the row's VideoInfo in their tags, so the video can
		// be found from either view.
		holder.playButton.setTag(mvItem);
		holder.titleView.setTag(mvItem);

		// Cleared first so a recycled view does not keep the previous row's cover.
		holder.cover.setImageBitmap(null);
		// A null cover URL throws inside this block. The exception is printed and the row keeps a
		// blank cover.
		try {
			mvItem.getCoverUrl();
			// The cover URL is cut just after the first ".jpg", so "a/b.jpg?x=1" gives "a/b.jpg".
			// With no ".jpg" the URL is kept whole.
			int end = mvItem.getCoverUrl().indexOf(".jpg");
			String substring = end < 0 ? mvItem.getCoverUrl() : mvItem.getCoverUrl().substring(0,
					end + 4);
			ImageLoader.loadImage(substring, holder.cover);
		}

		catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}

	@Override
	public final int getChildrenCount(final int groupPosition) {
		// An unknown group position reports zero children.
		int size = 0;
		
		switch(groupPosition) {
		case 0:
			size = DownloadManager.finishedRecords.size();
			break;
		case 1:
			size = DownloadManager.pendingRecords.size();
			break;
		case 2:
			size = activity.favoriteItems.size();
		}
		
		return size;
	}

	@Override
	public final long getCombinedChildId(final long groupId, final long childId) {
		return childId;
	}

	@Override
	public final long getCombinedGroupId(final long groupId) {
		return groupId;
	}

	@Override
	public final Object getGroup(final int groupPosition) {
		return null;
	}

	@Override
	public final int getGroupCount() {
		return 3;
	}

	@Override
	public final long getGroupId(final int groupPosition) {
		return groupPosition;
	}

	@Override
	public final View getGroupView(final int groupPosition, final boolean isExpanded,
			final View convertView, final ViewGroup parent) {
		
		// The current downloaded header is the fallback. It is returned unchanged for any position
		// outside 0 to 2.
		RelativeLayout layout = activity.downloadedHeader;
		switch(groupPosition) {
		case 0:
			// convertView is ignored and a new header is inflated on every call. The activity's
			// field is overwritten, so it always points at the latest header the list has drawn.
			activity.downloadedHeader =  (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.group_item_downloaded, null);
			activity.downloadedHeader.setOnClickListener(activity.groupHeaderListener);
			activity.downloadedIndicator = (ImageView)activity.downloadedHeader.findViewById(R.id.imagebutton_showlist_dowloaded);
			activity.downloadedIndicator.setOnClickListener(activity.groupHeaderListener);
			layout = activity.downloadedHeader;
			break;
		case 1:
			activity.downloadingHeader = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.group_item_downloading, null);
			activity.downloadingIndicator = (ImageView)activity.downloadingHeader.findViewById(R.id.imagebutton_showlist_dowloading);
			activity.downloadingHeader.setOnClickListener(activity.groupHeaderListener);
			layout = activity.downloadingHeader;
			break;
		case 2:
			activity.favoriteHeader = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.group_item_favo, null);
			activity.favoriteHeader.setOnClickListener(activity.groupHeaderListener);
			activity.favoriteIndicator = (ImageView)activity.favoriteHeader.findViewById(R.id.imagebutton_showlist_favo);
			activity.favoriteIndicator.setOnClickListener(activity.groupHeaderListener);
			layout = activity.favoriteHeader;
			break;
		}
		return layout;
	}

	@Override
	public final boolean hasStableIds() {
		// hasStableIds is false, so the list does not rely on the child ids above staying the same
		// across data changes.
		return false;
	}

	@Override
	public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
		return true;
	}

	@Override
	public final void onGroupCollapsed(final int groupPosition) {
		// Collapse prints to standard output and expand prints to standard error; neither touches
		// the list or the activity.
		System.out.println(groupPosition);
	}

	@Override
	public final void onGroupExpanded(final int groupPosition) {
		System.err.println(groupPosition);
	}

}
