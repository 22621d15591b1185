/*
 * Returning true marks every touch as handled, so the view this listener is attached to never
 * processes touches itself.
 */
package com.umeng.ad;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch事件屏蔽监听器
 * 当有touch事件时，屏蔽
 */
final class TouchBlockListener implements View.OnTouchListener {
    final AdDetailActivity activity;

    TouchBlockListener(AdDetailActivity activity) {
        this.activity = activity;
    }

    public final boolean onTouch(final View v, final MotionEvent event) {
        return true;
    }
}
