package com.umeng.ad;

import android.content.DialogInterface;

import com.umeng.common.net.c;

/**
 * PositiveClickListener 正面点击监听器
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {
	/**
	 * AdView对象
	 */
    final AdView adView;
    /**
     * 要下载的广告
     */
    private final com.umeng.ad.b.b ad;

    PositiveClickListener(AdView adView, com.umeng.ad.b.b ad) {
        this.adView = adView;
        this.ad = ad;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int whichButton) {

        AdManager.reportDownloadStart(this.adView.clientId, this.adView.slotId, this.ad);
        c downloadService = new c(this.adView.context, "ad", this.ad.apkName,
                this.ad.apk, this.adView);
        downloadService.a();
    }

}
