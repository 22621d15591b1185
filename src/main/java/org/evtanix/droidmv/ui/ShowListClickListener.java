/*
 * On any tap, hides the normal layer, shows the search layer, then asks the activity to show its
 * result list.
 */
package org.evtanix.droidmv.ui;

import android.view.View;

final class ShowListClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	ShowListClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		activity.normalLayerView.setVisibility(View.GONE);
		activity.searchLayerView.setVisibility(View.VISIBLE);
		activity.showResultList();
	}
}
