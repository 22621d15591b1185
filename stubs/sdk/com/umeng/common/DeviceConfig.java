/*
 * Stand-in for the SDKs' device facts, read from the Context and the system.
 */
package com.umeng.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.TimeZone;

public final class DeviceConfig {

	public static boolean isAppInstalled(String packageName, Context context) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnectedOrConnecting();
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String getAppVersion(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "unknown";
		}
	}

	public static int getAppVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/** The raw offset from UTC in hours. */
	public static int getTimeZone(Context context) {
		return TimeZone.getDefault().getRawOffset() / (60 * 60 * 1000);
	}

	/** "height*width" in pixels. */
	public static String getResolution(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels + "*" + dm.widthPixels;
	}

	/** [0] "Wi-Fi", "2G/3G" or "unknown"; [1] the mobile subtype. */
	public static String[] getNetworkAccessMode(Context context) {
		String[] access = { "unknown", "unknown" };
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				access[0] = "Wi-Fi";
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				access[0] = "2G/3G";
				access[1] = info.getSubtypeName();
			}
		}
		return access;
	}

	public static String getCarrier(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm == null ? "unknown" : tm.getNetworkOperatorName();
	}

	/** The last known location, or null without one or without the permission. */
	public static Location getLocation(Context context) {
		try {
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			for (String provider : lm.getProviders(true)) {
				Location location = lm.getLastKnownLocation(provider);
				if (location != null) {
					return location;
				}
			}
		} catch (Exception e) {
			// no location service or no permission
		}
		return null;
	}

	public static String getCpuInfo() {
		return Build.CPU_ABI;
	}
}
