/*
 * Moves the activity's web view one page forward on a click. When there is nothing ahead, the
 * click has no effect.
 */
package com.umeng.ad;

import android.view.View;

/**
 * ForwardClickListener 点击网页向前的监听器
 *
 * 具体表现为，如果有webView可以向前，则点击向前
 */
final class ForwardClickListener implements View.OnClickListener {
    final AdDetailActivity activity;

    ForwardClickListener(AdDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        if (this.activity.webView.canGoForward()) {
            this.activity.webView.goForward();
        }
    }
}
