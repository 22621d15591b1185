/*
 * Stand-in for the SDKs' request executor. The services are not there, so every request goes
 * unanswered.
 */
package com.umeng.common.net;

public class RequestExecutor {
	/**
	 * The service's response as the given type, null when there is none.
	 */
	public ServiceResponse execute(ServiceRequest request, Class<? extends ServiceResponse> responseType) {
		return null;
	}
}
