/*
 * Stand-in for the ad SDK's request thread: it runs AdManager's request, then tells the listener
 * whether AdManager holds valid ads.
 */
package com.umeng.ad;

final class AdRequestThread extends Thread {
	private final String clientId;
	private final String slotId;
	private final int adType;
	private final AdStateListener listener;

	AdRequestThread(String clientId, String slotId, int adType, AdStateListener listener) {
		this.clientId = clientId;
		this.slotId = slotId;
		this.adType = adType;
		this.listener = listener;
	}

	@Override
	public final void run() {
		AdManager.requestAds(clientId, slotId, adType);
		listener.onResult(AdManager.isCacheValid(adType) ? 1 : 0);
	}
}
