/*
 * Stand-in for the ad SDK's animated ad frames.
 */
package com.umeng.ad;

import android.graphics.Bitmap;

public interface AdFrameSet {
	public long getFrameDelay(int index);

	public int getFrameCount();

	public Bitmap getFrame(int index);
}
