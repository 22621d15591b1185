/*
 * Stand-in for the feedback SDK's reply: its state and its stored JSON.
 */
package com.umeng.fb;

import org.json.JSONObject;

public class Reply {
	public ReplyState state;
	public JSONObject json;
}
