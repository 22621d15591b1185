/*
 * Stand-in for the SDKs' report request: its JSON body and its address.
 */
package com.umeng.common.net;

import org.json.JSONObject;

public abstract class o {
	protected static String b;
	protected String c;

	public abstract JSONObject a();

	public abstract String b();

	protected abstract String c();
}
