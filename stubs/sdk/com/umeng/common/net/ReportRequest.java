/*
 * Stand-in for the SDKs' report request: its JSON body and its address.
 */
package com.umeng.common.net;

import org.json.JSONObject;

public abstract class ReportRequest {
	protected static String baseUrl;
	protected String url;

	public abstract JSONObject toJson();

	public abstract String toGetUrl();

	protected abstract String getBaseUrl();
}
