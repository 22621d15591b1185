/*
 * Update download listener that holds the home activity and declares no methods.
 */
package org.evtanix.droidmv.ui;

final class UmengEmptyListener implements com.umeng.update.UpdateDownloadListener {
	final HomeActivity activity;
	
	UmengEmptyListener(HomeActivity activity) {
		this.activity = activity;
	}

}
