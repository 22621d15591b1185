/*
 * Runs on its own thread to turn text wall ads into AdSettings entries appended to
 * AdManager.adItems, which must already be non-null. Each entry's source ad goes into a new
 * browseItems list, and ads with a phone action or no URL are skipped.
 */
package com.umeng.ad;

import com.adwall.WallAd;
import com.adwall.WallAdAction;
import com.adwall.WallAdFormat;
import com.adwall.WallManager;
import com.umeng.ad.cache.DrawableLoadThread;
import com.umeng.ad.model.AdSettings;

import java.util.ArrayList;
import java.util.List;

/**
 * AdLoadThread 一个继承自Thread的广告加载线程
 *
 * 从广告墙获取文字广告，追加到 AdManager.adItems
 */
final class AdLoadThread extends Thread {

	private final int count;

	AdLoadThread(int baiduSize) {
		super();
		this.count = baiduSize;
	}

	@Override
	public final void run() {

		List ads = WallManager.requestAds(AdManager.appContext, WallAdFormat.TEXT, "YOUR_APP_ID", "YOUR_APP_SECRET");
		AdManager.browseItems = new ArrayList();

		int actual = 0;

		for (WallAd ad : (List<WallAd>) ads) {

			WallAdAction reportType = ad.getAction();
			if (reportType == WallAdAction.PHONE )
					continue;
			if (ad.getUrl() == null || ad.getUrl().equals(""))
					continue;
			
			AdSettings adItem = new AdSettings();
			adItem.adId = 377L;
			adItem.styleId = "30000";
			adItem.type = 10;
			adItem.icon = ad.getIconUrl();

			adItem.clickUrl = ad.getUrl();
			adItem.apk = adItem.clickUrl;
			adItem.packageName = "";
			adItem.apkName = " ";

			adItem.filterOpen = 0;
			adItem.filterNotice = 0;

			if (reportType == WallAdAction.BROWSE)
				adItem.action = 4;
			else if (reportType == WallAdAction.DOWNLOAD)
				adItem.action = 1;
			else if (reportType == WallAdAction.PHONE )
				continue;
			// a wall ad without icon is shown as text
			if (adItem.type == 10
					&& (adItem.icon == null || adItem.icon.equals("")))
				adItem.type = 12;

			adItem.title = ad.getTitle();
			adItem.adPrice = 7000000L;
			adItem.costPer = 0;

			adItem.subTitle = ad.getSubTitle();
			if (adItem.type == 10) {
				new DrawableLoadThread(adItem, adItem.icon, AdManager.appContext).start();
			}

			// height holds the item's position among this run's wall ads (0, 1, 2, ...), the same
			// as its index in browseItems.
			adItem.height = actual++;
			AdManager.adItems.add(adItem);
			AdManager.browseItems.add(ad);

			// With count 2 and five usable ads, the loop ends after the second add; a count of 0
			// or less still adds one item.
			if (actual >= count)
				break;
		}
	}
}
