/*
 * Group header click listener that prints the group position to standard error. It returns false,
 * so the expandable list still performs its own expand or collapse.
 */
package org.evtanix.droidmv.ui;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
	final HomeActivity activity;
	
	GroupClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onGroupClick(final ExpandableListView parent, 
			final View view, final int groupPosition, final long id) {
		System.err.println(groupPosition);
		return false;
	}

}
