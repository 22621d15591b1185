/*
 * Stand-in for the ad SDK's unit helper.
 */
package com.umeng.ad.c;

import android.content.res.Resources;

public final class h {
	/**
	 * Density-independent pixels to pixels of this display.
	 */
	public static int a(float dp) {
		return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
