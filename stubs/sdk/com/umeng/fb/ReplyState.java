/*
 * Stand-in for the feedback SDK's reply states.
 */
package com.umeng.fb;

public enum ReplyState {
	Fail, Resending
}
