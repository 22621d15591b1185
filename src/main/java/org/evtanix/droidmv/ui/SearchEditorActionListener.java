/*
 * Starts a search on the home activity when the editor reports an Enter key event.
 */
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
		// An editor action that arrives without a KeyEvent has a null event and is ignored.
		if (event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
			activity.startSearch();
		}
		
		// Returning false lets the text view go on with its default action handling.
		return false;
	}

}
