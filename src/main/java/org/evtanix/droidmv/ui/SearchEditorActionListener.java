package org.evtanix.droidmv.ui;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final HomeActivity activity;
	
	SearchEditorActionListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onEditorAction(final TextView v, final int id, final KeyEvent event) {
		// 66 is the Enter key code
		if (event != null && 66 == event.getKeyCode()) {
			activity.startSearch();
		}
		
		// Returning false lets the default editor action go ahead as well.
		return false;
	}

}
