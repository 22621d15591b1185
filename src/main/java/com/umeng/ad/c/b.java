package com.umeng.ad.c;

import com.umeng.common.net.o;

import org.json.JSONObject;

public final class b extends o {
	private String d = null;

	/**
	 * The url passed here is what b() returns.
	 */
	public b(String url) {
		super();
		this.d = url;
	}

	/**
	 * Returning null means this request carries no JSON body.
	 */
	@Override
	public final JSONObject a() {
		return null;
	}

	@Override
	public final String b() {
		return this.d;
	}

	@Override
	protected final String c() {
		return b;
	}

}
