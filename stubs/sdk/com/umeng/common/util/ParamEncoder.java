/*
 * Stand-in for the SDKs' parameter encoding: a parameter string made safe to pass as one value
 * in a URL.
 */
package com.umeng.common.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public final class ParamEncoder {
	public static String encode(String data, String encoding) throws UnsupportedEncodingException {
		return URLEncoder.encode(data, encoding);
	}
}
