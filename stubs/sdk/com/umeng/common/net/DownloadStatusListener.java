/*
 * Stand-in for the SDKs' download status listener.
 */
package com.umeng.common.net;

public interface DownloadStatusListener {
	public void onStatus(int code);
}
