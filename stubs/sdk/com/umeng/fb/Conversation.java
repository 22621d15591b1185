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

public class Conversation {
	public ConversationType type;
	public String id;
	public List replies = new ArrayList();

	public Conversation(JSONArray replies) throws JSONException {
		JSONObject first = replies.getJSONObject(0);
		id = first.getString("feedback_id");
		for (ConversationType type : ConversationType.values()) {
			if (type.name().equalsIgnoreCase(first.optString("type"))) {
				this.type = type;
			}
		}
		for (int i = 0; i < replies.length(); i++) {
			Reply reply = new Reply();
			reply.json = replies.getJSONObject(i);
			for (ReplyState state : ReplyState.values()) {
				if (state.name().equalsIgnoreCase(reply.json.optString("state"))) {
					reply.state = state;
				}
			}
			this.replies.add(reply);
		}
	}
}
