/*
 * Prints each expanded group's position to standard error. The stored activity is not used.
 */
package org.evtanix.droidmv.ui;

import android.widget.ExpandableListView;

final class GroupExpandListener implements ExpandableListView.OnGroupExpandListener {
	final HomeActivity activity;
	
	GroupExpandListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onGroupExpand(final int groupPosition) {
		System.err.println(groupPosition);
	}

}
