/*
 * Stand-in for the update SDK's check statuses.
 */
package com.umeng.update;

public final class UpdateStatus {
	/** An update is there. */
	public static final int HAS_UPDATE = 0;
	/** No update. */
	public static final int NO_UPDATE = 1;
	/** The update service did not answer, or the check failed. */
	public static final int NO_ANSWER = 3;
}
