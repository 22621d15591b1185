/*
 * Forwards every click on the view it is attached to straight to the given AdCallback's onDone,
 * whichever view was clicked.
 */
package com.umeng.ad;

import android.view.View;

/**
 * 实现点击功能并提供回调接口
 * @see AdCallback#onDone()
 */
final class AdClickListener implements View.OnClickListener {
	private final AdCallback listener;
	final AdContainer owner;

	AdClickListener(AdContainer adContainer, AdCallback adCallback) {
		owner = adContainer;
		listener = adCallback;
	}

	@Override
	public final void onClick(View view) {
		listener.onDone();
	}
}
