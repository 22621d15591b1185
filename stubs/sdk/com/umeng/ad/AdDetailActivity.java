/*
 * Stand-in for the ad SDK's ad page screen. Nothing opens it without an ad service.
 */
package com.umeng.ad;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class AdDetailActivity extends Activity {
	WebView webView;
	ProgressBar progressBar;

	void close() {
		finish();
	}
}
