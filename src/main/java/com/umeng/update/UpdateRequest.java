package com.umeng.update;

import com.umeng.common.net.ServiceRequest;

import org.json.JSONObject;

public final class UpdateRequest extends ServiceRequest {

	private JSONObject params;
	
	final UpdateAgent agent;

	public UpdateRequest(UpdateAgent agent, JSONObject params) {
		// The address starts as null; callers set it with setUrl(String) before sending, as UpdateCheck.run does
		// per address.
		super(null);
	  this.agent = agent;
		this.params = params;
	}

	@Override
	public final String toGetUrl() {
		// Returns null until setUrl(String) is called.
		return url;
	}
	
	@Override
	public final JSONObject toJson() {
		// May be null when UpdateCheck's query building failed.
		return params;
	}

}
