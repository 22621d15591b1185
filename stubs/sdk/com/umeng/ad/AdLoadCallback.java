/*
 * Stand-in for the ad SDK's callback for loaded ad streams.
 */
package com.umeng.ad;

import java.io.InputStream;

public interface AdLoadCallback {
	public void onStreamsLoaded(AdView adView, InputStream content, InputStream backup);
}
