/*
 * When the dialog's positive button is pressed, reports a download start for the ad. It then
 * starts a DownloadAgent with the ad's apk name and apk URL, passing the AdView as the agent's
 * last argument.
 */
package com.umeng.ad;

import android.content.DialogInterface;

import com.umeng.ad.model.AdSettings;
import com.umeng.common.net.DownloadAgent;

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
    private final AdSettings ad;

    PositiveClickListener(AdView adView, AdSettings ad) {
        this.adView = adView;
        this.ad = ad;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int whichButton) {

        AdManager.reportDownloadStart(this.adView.clientId, this.adView.slotId, this.ad);
        DownloadAgent downloadService = new DownloadAgent(this.adView.context, "ad", this.ad.apkName,
                this.ad.apk, this.adView);
        downloadService.start();
    }

}
