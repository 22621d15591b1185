/*
 * Stand-in for the update SDK's check statuses.
 */
package com.umeng.b;

public final class g {
	/** An update is there. */
	public static final int a = 0;
	/** No update. */
	public static final int b = 1;
	/** The update service did not answer, or the check failed. */
	public static final int d = 3;
}
