/*
 * Wraps an address that is already complete as a report request: toGetUrl returns the constructor
 * url unchanged, toJson supplies no body, and getBaseUrl returns the inherited baseUrl.
 */
package com.umeng.ad.request;

import com.umeng.common.net.ReportRequest;

import org.json.JSONObject;

public final class AdUrlRequest extends ReportRequest {
	private String requestUrl = null;

	/**
	 * The url passed here is what toGetUrl() returns.
	 */
	public AdUrlRequest(String url) {
		super();
		this.requestUrl = url;
	}

	@Override
	public final JSONObject toJson() {
		return null;
	}

	@Override
	public final String toGetUrl() {
		return this.requestUrl;
	}

	@Override
	protected final String getBaseUrl() {
		return baseUrl;
	}

}
