/*
 * On a long press in the featured, random or result list, stores the pressed item in
 * activity.currentVideo. It then opens the play, download and favourite popup over the scroll
 * layout, whose listener acts on currentVideo.
 */
package org.evtanix.droidmv.ui;

import android.view.View;
import android.widget.AdapterView;

import org.evtanix.droidmv.model.VideoInfo;
import org.evtanix.droidmv.utils.PopupUtils;

final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final HomeActivity activity;
	
	ItemLongClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onItemLongClick(final AdapterView<?> listView, final View view,
			final int position, final long id) {
		// A blank VideoInfo is set first, so a press in any other list still leaves a non-null
		// currentVideo for the log line and the menu.
		activity.currentVideo = new VideoInfo();
		if (listView == activity.featuredList) {
			System.out.println("listView_featured");
			// The featured list reads featuredItems, the same list that FeaturedLoadTask fills.
			activity.currentVideo = activity.featuredItems.get(position);
		} else if (listView == activity.randomList) {
			System.out.println("listView_random");
			// The random list reads randomItems.
			activity.currentVideo = activity.randomItems.get(position);
		} else if (listView == activity.resultList) {
			System.out.println("listView_result");
			activity.currentVideo = activity.resultItems.get(position);
		} else {
			System.out.println("other ========== listview item pressed???");
		}
		System.out.println("========= long press ======== " + position
				+ activity.currentVideo.getTitle());
		PopupUtils.showPopupMenu(activity, activity.scrollLayout, new String[] { "  播放", "  下载",
				"  收藏" }, activity.itemMenuListener);
		// Returning true consumes the long press, so no ordinary item click follows it.
		return true;
	}

}
