/*
 * Stand-in for the ad SDK's request result listener: 1 when ads are loaded, 0 when there are none.
 */
package com.umeng.ad;

public interface AdStateListener {
	public void onResult(int resultCode);
}
