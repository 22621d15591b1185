/*
 * Calls the static HomeActivity.reload for the held activity on every tap, whichever view was
 * tapped.
 */
package org.evtanix.droidmv.ui;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	RefreshClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View v) {
		HomeActivity.reload(activity);	
	}
}
