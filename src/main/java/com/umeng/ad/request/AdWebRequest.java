package com.umeng.ad.request;

import com.umeng.common.net.ServiceRequest;

import org.json.JSONObject;

public final class AdWebRequest extends ServiceRequest {
	private String requestUrl = null;

	/**
	 * The url is kept in requestUrl, while the inherited url is left to setUrl(String).
	 */
	public AdWebRequest(String url) {
		super("");
		this.requestUrl = url;
	}

	/**
	 * This writes the inherited url, not requestUrl, so toGetUrl() keeps returning the constructor url.
	 */
	@Override
	public final void setUrl(String url) {
		this.url = url;
	}

	@Override
	public final JSONObject toJson() {
		// There is no JSON body, so the request is described only by its GET url.
		return null;
	}

	@Override
	final public String toGetUrl() {
		return this.requestUrl;
	}

	@Override
	public final String getBaseUrl() {
		// This is the static baseUrl of ServiceRequest, which every subclass shares.
		return ServiceRequest.baseUrl;
	}

}
