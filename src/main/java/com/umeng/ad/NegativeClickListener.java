package com.umeng.ad;

import android.content.DialogInterface;

/**
 * NegativeClickListener 负面点击监听器
 */
final class NegativeClickListener implements DialogInterface.OnClickListener {

	final AdView adView;
	private final com.umeng.ad.b.b ad;

	NegativeClickListener(AdView adView, com.umeng.ad.b.b ad) {
		this.adView = adView;
		this.ad = ad;
	}

	public final void onClick(DialogInterface dialog, int whichButton) {
		AdManager.reportInstallStart(this.adView.clientId, this.adView.slotId, this.ad);

	}

}
