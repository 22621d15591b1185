package com.umeng.xp.net;

import com.umeng.common.net.ServiceRequest;
import com.umeng.common.util.UrlParams;

import java.util.Map;

import org.json.JSONObject;

public final class MapServiceRequest extends ServiceRequest {
	
	private Map params;
	
	public MapServiceRequest(Map params){
		// Starts with an empty address. setUrl(String) supplies the real one before toGetUrl() is
		// useful.
		super("");
		this.params = params;
	}

	@Override
	public final JSONObject toJson() {
		// Returns null, so this request carries no JSON body.
		return null;
	}
	
	@Override
    public final void setUrl(String url) {
          // Stores the address in the inherited field url, which toGetUrl() then passes along with
          // the params.
          this.url = url;
    }

	@Override
	public final String toGetUrl() {
		// The parameters are appended on every call, built afresh from the current map contents.
		return UrlParams.append(this.params, url).toString();
	}
	@Override
	public final String getBaseUrl() {
		return ServiceRequest.baseUrl;
	}

}
