/*
 * Stand-in for the feedback SDK's conversation types.
 */
package com.umeng.fb;

public enum ConversationType {
	Normal, PureSending
}
