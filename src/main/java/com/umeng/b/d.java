package com.umeng.b;

import com.umeng.common.net.w;

import org.json.JSONObject;

public final class d extends w {

	private JSONObject e;
	
	final b d;

	public d(b agent, JSONObject params) {
		// The address starts as null; callers set it with a(String) before sending, as c.run does
		// per address.
		super(null);
	  d = agent;
		e = params;
	}

	@Override
	public final String b() {
		return c;
	}
	
	@Override
	public final JSONObject a() {
		return e;
	}

}
