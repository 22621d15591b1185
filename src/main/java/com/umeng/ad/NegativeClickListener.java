/*
 * When the dialog's negative button is pressed, reports the ad to the install tracking URL through
 * AdManager, using the view's client and slot ids; the button index is not read.
 */
package com.umeng.ad;

import android.content.DialogInterface;

import com.umeng.ad.model.AdSettings;

/**
 * NegativeClickListener 负面点击监听器
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {

	final AdView adView;
	private final AdSettings ad;

	NegativeClickListener(AdView adView, AdSettings ad) {
		this.adView = adView;
		this.ad = ad;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		AdManager.reportInstallStart(this.adView.clientId, this.adView.slotId, this.ad);

	}

}
