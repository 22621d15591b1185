/*
 * Keeps three paired enter and exit animations in static arrays shared by every instance, while
 * each instance has its own index into them. initAnimations fills both arrays and resets the
 * index, and until it runs the getters return null. nextAnimation moves the index so both getters
 * return the next style's pair.
 */
package com.umeng.ad;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

/**
 * AdAnimations 包含进入动画和退出动画两个动画的广告动画集
 * 
 * 类中分别包含获取当前动画和切换到下一个动画的方法
 */
public final class AdAnimations {

	/**
	 * inAnimations [进入动画]数组，包含三种类型的进入动画
	 */
	private static Animation[] inAnimations = new Animation[3];
	/**
	 * outAnimations [退出动画]数组，包含三种类型的退出动画
	 */
	private static Animation[] outAnimations = new Animation[3];

	/**
	 * 当前的动画索引，用于获取动画数组中的动画
	 */
	private int index;

	public final void initAnimations() {
		// Style 0 grows from nothing to full size around the view's centre (pivot 0.5, 0.5 of
		// itself) over 500 ms after a 160 ms delay, and leaves by fading out in 400 ms.
		inAnimations[0] = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		inAnimations[0].setDuration(500);
		inAnimations[0].setStartOffset(160);
		inAnimations[0].setInterpolator(new AccelerateDecelerateInterpolator());
		outAnimations[0] = new AlphaAnimation(1f, 0.0f);
		outAnimations[0].setDuration(400);

		// Vertical roller animation
		inAnimations[1] = new TranslateAnimation(0, 0, -100f, 0);
		inAnimations[1].setDuration(400);
		inAnimations[1].setStartOffset(200);
		inAnimations[1].setInterpolator(new AccelerateDecelerateInterpolator());
		outAnimations[1] = new TranslateAnimation(0, 0, 0f, 100f);
		outAnimations[1].setDuration(400);
		outAnimations[1].setInterpolator(new AccelerateDecelerateInterpolator());

		// Scale from the top
		inAnimations[2] = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0f,
				Animation.RELATIVE_TO_SELF, 0f);
		inAnimations[2].setDuration(500);
		inAnimations[2].setStartOffset(160);
		inAnimations[2].setInterpolator(new AccelerateDecelerateInterpolator());
		outAnimations[2] = new AlphaAnimation(1f, 0.0f);
		outAnimations[2].setDuration(400);

		// Refilling the static arrays changes the animations of every instance, but only this
		// instance's index is reset.
		index = 0;
	}

	public final Animation getInAnimation() {
		return inAnimations[index % inAnimations.length];
	}

	public final Animation getOutAnimation() {
		return outAnimations[index % outAnimations.length];
	}

	public final void nextAnimation() {
		// Cycles 0, 1, 2, 0: from index 2, (2 + 1) % 3 gives 0.
		index = ((int) index + 1) % 3;
	}

}
