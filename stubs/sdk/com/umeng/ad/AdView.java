/*
 * Stand-in for the ad SDK's banner view. With no ad service it has no ad to show or report.
 */
package com.umeng.ad;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	Context context;
	String clientId;
	String slotId;
	String reportUrl;
	int intervalMillis;
	boolean loaded;
	boolean loading;
	boolean active;
	boolean ready;

	public AdView(Context context) {
		super(context);
		this.context = context;
	}

	void checkImpressionAndDrawable() {
	}

	void startAnimation() {
	}
}
