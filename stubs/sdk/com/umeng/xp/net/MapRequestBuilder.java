/*
 * Stand-in for the exchange SDK's event report builder. The report service is not there, so the
 * report carries nothing.
 */
package com.umeng.xp.net;

import android.content.Context;

import com.umeng.xp.Promoter;
import com.umeng.xp.request.MapRequest;

public class MapRequestBuilder {
	public MapRequestBuilder(Context context) {
	}

	public MapRequestBuilder setActionType() {
		return this;
	}

	public MapRequestBuilder setCategory() {
		return this;
	}

	public MapRequestBuilder setFormat() {
		return this;
	}

	public MapRequestBuilder setPageLevel() {
		return this;
	}

	public MapRequestBuilder setPromoters(Promoter[] promoters) {
		return this;
	}

	public MapRequestBuilder setSections(String sections) {
		return this;
	}

	public MapRequestBuilder setSessionId(String sessionId) {
		return this;
	}

	public MapRequestBuilder setSlotId(String slotId) {
		return this;
	}

	public MapRequest build() {
		return new MapRequest();
	}
}
