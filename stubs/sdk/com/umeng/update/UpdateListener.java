/*
 * Stand-in for the update SDK's check listener: the status (UpdateStatus) and the update's info.
 */
package com.umeng.update;

public interface UpdateListener {
	public void onUpdateReturned(int status, UpdateResponse info);
}
