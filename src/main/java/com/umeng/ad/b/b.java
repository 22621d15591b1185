package com.umeng.ad.b;

/**
 * Adds only the public int h to the members inherited from a.
 */
public final class b extends a {
	public int h;
}
