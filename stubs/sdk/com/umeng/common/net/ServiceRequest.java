/*
 * Stand-in for the SDKs' service request: its JSON body and its address, which setUrl sets.
 */
package com.umeng.common.net;

import org.json.JSONObject;

public abstract class ServiceRequest {
	protected static String baseUrl;
	protected String url;

	public ServiceRequest(String url) {
		this.url = url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public abstract JSONObject toJson();

	public abstract String toGetUrl();

	public String getBaseUrl() {
		return baseUrl;
	}
}
