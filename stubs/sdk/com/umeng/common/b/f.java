/*
 * Stand-in for the SDKs' string helpers.
 */
package com.umeng.common.b;

import java.security.MessageDigest;

public final class f {
	/**
	 * The MD5 digest of the UTF-8 bytes as lower-case hex, null for an empty string.
	 */
	public static String b(String data) {
		if (c(data)) {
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

	/** True for null or "". */
	public static boolean c(String data) {
		return data == null || data.length() == 0;
	}
}
