/*
 * Calls HomeActivity.reload for the held activity on any tap, the same action as the refresh
 * listener.
 */
package org.evtanix.droidmv.ui;

import android.view.View;

final class RetryClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	RetryClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		HomeActivity.reload(activity);
	}
}
