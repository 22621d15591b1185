/*
 * Stand-in for the SDKs' app settings, read from the manifest's meta-data (UMENG_APPKEY,
 * UMENG_CHANNEL); null when the app sets none.
 */
package com.umeng.xp.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class ExchangeConfig {
	public static String getAppKey(Context context) {
		return metaData(context, "UMENG_APPKEY");
	}

	public static String getChannel(Context context) {
		return metaData(context, "UMENG_CHANNEL");
	}

	private static String metaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData == null ? null : info.metaData.getString(name);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
