/*
 * Toggles one group of activity.userCenterList when its header or indicator image is tapped, and
 * swaps that indicator's drawable: the detail background after collapsing, the brief background
 * after expanding. Views are matched by id against the header and indicator fields on the
 * activity. HomeListAdapter.getGroupView replaces those fields each time it builds a header.
 */
package org.evtanix.droidmv.ui;

import android.view.View;

import org.evtanix.droidmv.R;

final class GroupToggleClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	GroupToggleClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		System.out
				.println("!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!! detail show");
		// getId is called on each compared field in turn, so those fields must already be set by
		// getGroupView. Matching by id also accepts any other view that shares the id.
		if (view.getId() == activity.downloadedHeader.getId()
				|| view.getId() == activity.downloadedIndicator.getId()) {
			// Groups 0, 1 and 2 are the finished, pending and favourite groups of HomeListAdapter,
			// so each header toggles only its own group.
			if (activity.userCenterList.isGroupExpanded(0)) {
				activity.userCenterList.collapseGroup(0);
				activity.downloadedIndicator
						.setBackgroundResource(R.drawable.my_mv_button_bg_detail);
			} else {
				activity.userCenterList.expandGroup(0);
				activity.downloadedIndicator
						.setBackgroundResource(R.drawable.my_mv_button_bg_brief);
			}
		} else if (view.getId() == activity.downloadingHeader.getId()
				|| view.getId() == activity.downloadingIndicator.getId()) {
			if (activity.userCenterList.isGroupExpanded(1)) {
				activity.userCenterList.collapseGroup(1);
				activity.downloadingIndicator
						.setBackgroundResource(R.drawable.my_mv_button_bg_detail);
			} else {
				activity.userCenterList.expandGroup(1);
				activity.downloadingIndicator
						.setBackgroundResource(R.drawable.my_mv_button_bg_brief);
			}
		} else if (view.getId() == activity.favoriteHeader.getId()
				|| view.getId() == activity.favoriteIndicator.getId()) {

			if (activity.userCenterList.isGroupExpanded(2)) {
				activity.userCenterList.collapseGroup(2);
				activity.favoriteIndicator
						.setBackgroundResource(R.drawable.my_mv_button_bg_detail);
			} else {
				activity.userCenterList.expandGroup(2);
				activity.favoriteIndicator
						.setBackgroundResource(R.drawable.my_mv_button_bg_brief);
			}
		}

	}

}
