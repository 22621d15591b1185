/*
 * Stand-in for the SDKs' service request: its JSON body and its address, which a(String) sets.
 */
package com.umeng.common.net;

import org.json.JSONObject;

public abstract class w {
	protected static String b;
	protected String c;

	public w(String url) {
		this.c = url;
	}

	public void a(String url) {
		this.c = url;
	}

	public abstract JSONObject a();

	public abstract String b();

	public String c() {
		return b;
	}
}
