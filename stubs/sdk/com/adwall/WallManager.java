/*
 * Stand-in for the ad wall SDK's manager. The ad wall service is not there, so a request finds
 * no ads.
 */
package com.adwall;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public final class WallManager {
	/**
	 * Returns the ads of the wall as WallAd items: none without the service.
	 */
	public static List requestAds(Context context, WallAdFormat format, String appId, String appSecret) {
		return new ArrayList();
	}
}
