/*
 * Reloads the page currently shown in the activity's web view on any click.
 */
package com.umeng.ad;

import android.view.View;

/**
 * ReloadClickListener 重载网页的监听器
 */
final class ReloadClickListener implements View.OnClickListener {
    final AdDetailActivity activity;

    ReloadClickListener(AdDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        this.activity.webView.reload();
    }
}
