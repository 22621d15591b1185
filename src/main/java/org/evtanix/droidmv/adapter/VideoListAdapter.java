/*
 * Binds a list of VideoInfo objects to list rows that show artist, title, cover image and a play
 * button. setItems replaces the list and refreshes the view. getView reuses recycled rows through
 * a ViewHolder kept in each row's tag, and tags each play button with its VideoInfo. The shared
 * ItemClickListener hands that VideoInfo back to openPlayer, which starts VideoPlayerActivity with
 * the video URL.
 */
package org.evtanix.droidmv.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.evtanix.droidmv.R;
import org.evtanix.droidmv.model.VideoInfo;
import org.evtanix.droidmv.utils.ImageLoader;
import org.evtanix.droidmv.videoplayer.VideoPlayerActivity;

public final class VideoListAdapter extends BaseAdapter {
	private Activity activity;
	private List items;
	private LayoutInflater inflater;
	private View.OnClickListener clickListener;

	public VideoListAdapter(Context c, LayoutInflater inflater) {
		// The context must be an Activity, because openPlayer starts the player from it; any other
		// Context throws ClassCastException here.
		this.activity = (Activity) c;
		this.inflater = inflater;
		// One listener serves every row and tells rows apart by the tag on the clicked view.
		this.clickListener = new ItemClickListener(this);
	}

	public final void setItems(List items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	public final void openPlayer(VideoInfo videoInfo) {
		// Videos without a URL are not opened.
		if (videoInfo != null && videoInfo.getVideoUrl() != null) {
			Intent intent = new Intent(activity, VideoPlayerActivity.class);
			// The player reads the URL from the extra key "url".
			intent.putExtra("url", videoInfo.getVideoUrl());
			activity.startActivity(intent);
		}
	}

	public int getCount() {
		// With no list set yet the adapter reports zero rows, so getView is not called before
		// setItems.
		return items != null ? items.size() : 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Every item in the list must be a VideoInfo.
		VideoInfo info = (VideoInfo) items.get(position);

		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}
		// A recycled view with no ViewHolder tag is treated like no view at all, and a new row is
		// inflated.
		if (holder == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.list_item, null);
			holder.cover = (ImageView) convertView
					.findViewById(R.id.imgview_mv_cover);
			holder.artistView = (TextView) convertView
					.findViewById(R.id.textview_videoartist);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.textview_videotitle);
			holder.playButton = (ImageView) convertView
					.findViewById(R.id.imgview_mv_play);
			convertView.setTag(holder);
		}
		holder.artistView.setText(info.getArtistName());
		holder.titleView.setText(info.getTitle());
		holder.playButton.setTag(info);
		holder.playButton.setOnClickListener(this.clickListener);
		// Clears the old cover first, so a reused row does not show the previous item's image
		// while the new one loads.
		holder.cover.setImageBitmap(null);
		try {
			// Cuts the URL just after the first ".jpg". For "a/b.jpg?w=1" this gives "a/b.jpg".
			// With no ".jpg" the URL is kept whole. A null cover URL throws and is caught below.
			int end = info.getCoverUrl().indexOf(".jpg");
			String coverUrl = end < 0 ? info.getCoverUrl() : info.getCoverUrl().substring(0,
					end + ".jpg".length());
			ImageLoader.loadImage(coverUrl, holder.cover);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
	}
}
