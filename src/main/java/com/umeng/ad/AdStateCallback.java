/*
 * Applies an ad request's result to its AdView. Code 0 hides the view. Code 1 copies the manager's
 * refresh interval, shows the view, checks impression and drawable, and starts the animation.
 */
package com.umeng.ad;

import android.view.View;

/**
 * AdStateCallback AdView 的广告请求结果回调
 *
 * 根据 AdStateListener 返回的结果更新 AdView
 */
final class AdStateCallback implements AdStateListener {
    final AdView adView;

    AdStateCallback(AdView adView) {
        this.adView = adView;
    }

    @Override
    public final void onResult(final int resultCode) {

        if (resultCode == 0) { // no ad available
            com.umeng.common.Log.debug();

            this.adView.setVisibility(View.GONE);
        } else if (resultCode == 1) {
            com.umeng.common.Log.debug();

            // Set ad refresh interval
            this.adView.intervalMillis = AdManager.intervalMillis;

            this.adView.setVisibility(View.VISIBLE);

            this.adView.setFocusable(true);

            this.adView.loaded = true;

            this.adView.checkImpressionAndDrawable();

            this.adView.startAnimation();
        }

        // Reached for every result code, including any other than 0 or 1.
        this.adView.loading = false;
    }
}
