package com.umeng.ad.c;

import com.umeng.common.net.w;

import org.json.JSONObject;

public final class c extends w {
	private String d = null;

	/**
	 * The url is kept in d, while the inherited c is left to a(String).
	 */
	public c(String url) {
		super("");
		this.d = url;
	}

	/**
	 * This writes the inherited c, not d, so b() keeps returning the constructor url.
	 */
	@Override
	public final void a(String url) {
		c = url;
	}

	@Override
	public final JSONObject a() {
		return null;
	}

	@Override
	final public String b() {
		return this.d;
	}

	@Override
	public final String c() {
		return w.b;
	}

}
