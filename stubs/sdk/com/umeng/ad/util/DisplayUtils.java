/*
 * Stand-in for the ad SDK's unit helper.
 */
package com.umeng.ad.util;

import android.content.res.Resources;

public final class DisplayUtils {
	/**
	 * Density-independent pixels to pixels of this display.
	 */
	public static int dpToPx(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
