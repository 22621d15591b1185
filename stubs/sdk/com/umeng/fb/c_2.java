/*
 * Stand-in for the feedback SDK's reply states.
 */
package com.umeng.fb;

public enum c_2 {
	Fail, Resending
}
