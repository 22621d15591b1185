/*
 * Passes every click to AdDetailActivity.close, whichever view was clicked.
 */
package com.umeng.ad;

import android.view.View;

/**
 * CloseClickListener 敲下关闭的监听器
 */
final class CloseClickListener implements View.OnClickListener {
    final AdDetailActivity activity;

    CloseClickListener(AdDetailActivity activity) {
        this.activity = activity;
    }

    public final void onClick(final View v) {
        activity.close();
    }
}
