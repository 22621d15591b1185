/*
 * Stand-in for the SDKs' date helper.
 */
package com.umeng.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class Helper {
	/** Now as "yyyy-MM-dd HH:mm:ss": the date and the time, one space between. */
	public static String getDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
