/*
 * Stand-in for the ad SDK's ad asset: what an ad shows and what its reports carry.
 */
package com.umeng.ad.model;

import android.graphics.drawable.Drawable;

import java.io.InputStream;
import java.util.UUID;

public class AdAsset {
	public Drawable drawable;
	public InputStream stream;
	public String styleId;
	public long adId;
	public UUID impressionId;
	public long adPrice;
	public int costPer;
}
