/*
 * Fetches a URL with an HTTP GET and returns the response body as one string.
 */
package org.evtanix.droidmv.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Http工具类
 */
public final class HttpUtils {
	
	public static String tag = "NetUtils";
	
	public static String fetchText(String url) {
		StringBuffer sb = new StringBuffer();
		InputStream is = null;
		HttpURLConnection httpCon = null;
		try {
			httpCon = (HttpURLConnection) new URL(url).openConnection();
			is = httpCon.getInputStream(); // 获取输入流
			// InputStreamReader here decodes with the platform default charset.
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String inputLine;
			// Line breaks are dropped: a body of "a\nb" comes back as "ab".
			while ((inputLine = br.readLine()) != null) {
				sb.append(inputLine);
			}
		} catch (IOException e) {
			// On an IO failure the text read so far is returned, or an empty string if nothing
			// arrived; the result is never null.
			e.printStackTrace();
		} finally {
			if (is != null) { // 关闭InputStream
				try {
					is.close();
				} catch (IOException ioe) {
					ioe.printStackTrace();
				}
			}
			if (httpCon != null) {
				httpCon.disconnect();
			}
		}
		return sb.toString();
	}
	
}
