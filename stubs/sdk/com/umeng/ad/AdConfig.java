/*
 * Stand-in for the ad SDK's settings. The ad service is not there, so its addresses are empty.
 */
package com.umeng.ad;

public class AdConfig {
	/** Ad types; each indexes the request times in AdManager. */
	public static int TYPE_AD = 0;
	public static int TYPE_BROWSE = 1;

	public static boolean forceRequest = false;
	public static boolean watermarkEnabled = false;

	public static String logTag = "AdSDK";
	public static String sdkVersion = "1.0";

	public static String requestUrl = "";
	public static String impressionUrl = "";
	public static String clickUrl = "";
	public static String downloadUrl = "";
	public static String installUrl = "";
	public static String skipUrl = "";
	public static String priceClickUrl = "";
}
