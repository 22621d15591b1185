/*
 * Copies the web view's loading progress into the activity's progress bar, then lets the base
 * WebChromeClient handle the same event.
 */
package com.umeng.ad;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * ProgressChromeClient 进度视图Client
 * 通过重写onProgressChanged方法，当出现进度变化时，设置ProgressBar的当前progress
 * 使得ProgressBar的当前进度也会随之变化
 */
final class ProgressChromeClient extends WebChromeClient {
    final AdDetailActivity activity;

    ProgressChromeClient(AdDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(final WebView view, final int progress) {
        // WebView reports progress from 0 to 100, which matches a progress bar's default maximum.
        this.activity.progressBar.setProgress(progress);
        super.onProgressChanged(view, progress);
    }
}
