/*
 * Prints each collapsed group's position to standard error. The held activity is never read.
 */
package org.evtanix.droidmv.ui;

import android.widget.ExpandableListView;

final class GroupCollapseListener implements ExpandableListView.OnGroupCollapseListener {
	final HomeActivity activity;
	
	GroupCollapseListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onGroupCollapse(final int groupPosition) {
		System.err.println(groupPosition);
	}

}
