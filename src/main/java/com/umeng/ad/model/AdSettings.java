package com.umeng.ad.model;

/**
 * Adds only the public int height to the members inherited from AdItem.
 */
public final class AdSettings extends AdItem {
	/**
	 * Nothing in this class sets height, so it stays 0 until a caller assigns it.
	 */
	public int height;
}
