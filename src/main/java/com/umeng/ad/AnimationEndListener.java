/*
 * Closes the given AdDetailActivity when an animation it listens to ends, and ignores start and
 * repeat events.
 */
package com.umeng.ad;

import android.view.animation.Animation;

/**
 * AnimationEndListener 动画结束监听器
 * 
 * 当动画执行结束，调用finish()
 */
final class AnimationEndListener implements Animation.AnimationListener {
	final AdDetailActivity activity;

	AnimationEndListener(AdDetailActivity activity) {
		this.activity = activity;
	}

	public final void onAnimationStart(Animation animation) {

	}

	public final void onAnimationRepeat(Animation animation) {

	}

	public final void onAnimationEnd(Animation animation) {
		activity.finish();
	}
}
