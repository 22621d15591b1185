/*
 * Moves the activity's web view one page back on a click, and does nothing when there is no
 * history to go back to.
 */
package com.umeng.ad;

import android.view.View;

/**
 * BackClickListener 网页返回的监听器
 */
final class BackClickListener implements View.OnClickListener {
    final AdDetailActivity activity;

    BackClickListener(AdDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        if (this.activity.webView.canGoBack()) {
            this.activity.webView.goBack();
        }
    }
}
