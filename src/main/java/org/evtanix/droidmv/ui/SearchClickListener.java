/*
 * Starts a search on the home activity whenever the search view is tapped.
 */
package org.evtanix.droidmv.ui;

import android.view.View;

final class SearchClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	SearchClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		activity.startSearch();
	}
}
