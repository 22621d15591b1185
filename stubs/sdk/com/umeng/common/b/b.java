/*
 * Stand-in for the SDKs' parameter encoding: a parameter string made safe to pass as one value
 * in a URL.
 */
package com.umeng.common.b;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class b {
	public static String a(String data, String encoding) throws UnsupportedEncodingException {
		return URLEncoder.encode(data, encoding);
	}
}
