package org.evtanix.droidmv.ui;

/**
 * <p>Description: 框架之友盟的回调监听</p>
 */
final class UmengCallbackListener implements com.umeng.b.e {
	final HomeActivity activity;
	
	UmengCallbackListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void a(final int update, final com.umeng.b.f info) {
		// Only code 0 shows the update prompt; every other code is ignored.
		switch (update) {
		case 0: // has update
			com.umeng.b.b.a(activity, info);
			break;
		}
	}

}
