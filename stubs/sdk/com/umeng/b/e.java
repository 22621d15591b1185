/*
 * Stand-in for the update SDK's check listener: the status (g) and the update's info.
 */
package com.umeng.b;

public interface e {
	public void a(int status, f info);
}
