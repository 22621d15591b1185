/*
 * Callback that a download task calls once its record is complete.
 */
package org.evtanix.droidmv.download;

public interface DownloadListener {
	public void onFinished();
}
