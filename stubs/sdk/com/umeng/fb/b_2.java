/*
 * Stand-in for the feedback SDK's reply: its state and its stored JSON.
 */
package com.umeng.fb;

import org.json.JSONObject;

public class b_2 {
	public c_2 f_2;
	public JSONObject g;
}
