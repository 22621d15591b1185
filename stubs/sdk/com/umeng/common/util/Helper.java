/*
 * Stand-in for the SDKs' string and date helpers.
 */
package com.umeng.common.util;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class Helper {
	/** True for null or "". */
	public static boolean isEmpty(String data) {
		return data == null || data.length() == 0;
	}

	/**
	 * The MD5 digest of the UTF-8 bytes as lower-case hex, null for an empty string.
	 */
	public static String md5(String data) {
		if (isEmpty(data)) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(data.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/** Now as "yyyy-MM-dd HH:mm:ss": the date and the time, one space between. */
	public static String getDateTime() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
