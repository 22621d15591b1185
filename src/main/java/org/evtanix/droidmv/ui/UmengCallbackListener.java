package org.evtanix.droidmv.ui;

/**
 * <p>Description: 框架之友盟的回调监听</p>
 */
final class UmengCallbackListener implements com.umeng.update.UpdateListener {
	final HomeActivity activity;
	
	UmengCallbackListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onUpdateReturned(final int update, final com.umeng.update.UpdateResponse info) {
		// Only HAS_UPDATE shows the update prompt; every other code is ignored.
		switch (update) {
		case com.umeng.update.UpdateStatus.HAS_UPDATE:
			com.umeng.update.UpdateAgent.showUpdateDialog(activity, info);
			break;
		}
	}

}
