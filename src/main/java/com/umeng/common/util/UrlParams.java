/*
 * Appends a map's entries to a url as a query string, encoding each key and value with URLEncoder.
 */
package com.umeng.common.util;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class UrlParams {
  public static String append(Map params, String url) {
    if (params == null || params.isEmpty()) {
      return url;
    }

    StringBuilder uriStringBuilder = new StringBuilder(url);
        Set set = params.keySet();
    // Only a trailing '?' is checked, so a url that already ends in '?' does not get a second one.
    if (!url.endsWith("?"))
        uriStringBuilder.append("?");

        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
        String key = (String) iterator.next();
      // A null value becomes an empty string, so the pair reads "empty=".
      uriStringBuilder.append(URLEncoder.encode(key) + "="
              + URLEncoder.encode((params.get(key) == null?"":params.get(key).toString()))
              + "&");
    }

    uriStringBuilder.deleteCharAt(uriStringBuilder.length() - 1);
    url = uriStringBuilder.toString();
    return url;
  }
}
