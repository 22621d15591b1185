/*
 * Stand-in for the SDKs' request executor. The services are not there, so every request goes
 * unanswered.
 */
package com.umeng.common.net;

public class v {
	/**
	 * The service's response as the given type, null when there is none.
	 */
	public x a(w request, Class<? extends x> responseType) {
		return null;
	}
}
