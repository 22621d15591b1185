/*
 * Stand-in for the feedback SDK's conversation, parsed from its stored JSON array of replies: the
 * conversation's id and type come from the first reply, and each reply keeps its state.
 */
package com.umeng.fb;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class e {
	public f b;
	public String c;
	public List f_2 = new ArrayList();

	public e(JSONArray replies) throws JSONException {
		JSONObject first = replies.getJSONObject(0);
		c = first.getString("feedback_id");
		for (f type : f.values()) {
			if (type.name().equalsIgnoreCase(first.optString("type"))) {
				b = type;
			}
		}
		for (int i = 0; i < replies.length(); i++) {
			b_2 reply = new b_2();
			reply.g = replies.getJSONObject(i);
			for (c_2 state : c_2.values()) {
				if (state.name().equalsIgnoreCase(reply.g.optString("state"))) {
					reply.f_2 = state;
				}
			}
			f_2.add(reply);
		}
	}
}
