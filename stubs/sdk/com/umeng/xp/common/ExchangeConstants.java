/*
 * Stand-in for the exchange SDK's constants.
 */
package com.umeng.xp.common;

public class ExchangeConstants {
	public static boolean FILTER_INSTALLED = true;
	public static boolean CHECK_NETWORK = true;
	public static String LOG_TAG = "Exchange";
	public static String SDK_VERSION = "1.0";
	public static String PROTOCOL_VERSION = "1.0";
}
