/*
 * Builds a report request from a map: toJson turns the map into a JSONObject, and toGetUrl appends
 * the map as a query string to the inherited url.
 */
package com.umeng.xp.net;

import com.umeng.common.net.ReportRequest;
import com.umeng.common.util.UrlParams;

import java.util.Map;

import org.json.JSONObject;

public final class MapReportRequest  extends ReportRequest {
	
	public Map params;
	
	public MapReportRequest(Map params){
		this.params = params;
	}
	
	public static String[] e;

	@Override
	public final JSONObject toJson() {
		JSONObject jo=new JSONObject(this.params);
		return jo;
	}
	@Override
	public final String toGetUrl() {
		// With a null or empty map, the url comes back unchanged.
		return UrlParams.append(this.params, url).toString();
	}
	@Override
	public final String getBaseUrl() {
		return baseUrl;
	}

}
