/*
 * Stand-in for the SDKs' download status listener.
 */
package com.umeng.common.net;

public interface k {
	public void a(int code);
}
