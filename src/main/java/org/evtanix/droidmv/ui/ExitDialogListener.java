/*
 * Dialog button listener that finishes the home activity for any button, because the which
 * argument is never read.
 */
package org.evtanix.droidmv.ui;

import android.content.DialogInterface;

final class ExitDialogListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;
	
	ExitDialogListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.finish();
	} 
}
