/*
 * Dialog button listener that keeps the home activity but does nothing with the dialog, the button
 * or the activity.
 */
package org.evtanix.droidmv.ui;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;
	
	CancelDialogListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		
	}
}
