/*
 * Holds a RelativeLayout root whose clicks reach the AdCallback through AdClickListener, plus a
 * slide-in animation, and offers empty lifecycle and loading callbacks for subclasses to override.
 * The two final methods only pass visibility and animations on to the root.
 */
package com.umeng.ad;

import android.content.Context;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * 广告容器，包含根布局、点击回调和位移动画
 **/
public class AdContainer {

	/**
	 * 保存广告视图容器根布局
	 */
	public ViewGroup container;
	/**
	 * All three state fields start at -1 and nothing in this class changes them, so their meaning
	 * rests with subclasses.
	 */
	protected int animationState = -1;
	protected int previousState = -1;
	protected int currentState = -1;
	/**
	 * 广告的位移动画
	 */
	protected Animation slideAnimation;

	public AdContainer(Context context, AdCallback listener) {
		container = new RelativeLayout(context);
		container.setOnClickListener(new AdClickListener(this, listener));

		// Slides in from 150 pixels right of the resting place to it over 2500 ms, after a 300 ms
		// delay, so the move ends 2800 ms after the animation starts.
		slideAnimation = new TranslateAnimation(150, 0, 0, 0);
		slideAnimation.setDuration(2500);
		slideAnimation.setStartOffset(300);
		slideAnimation.setInterpolator(AnimationUtils.loadInterpolator(context,
				android.R.anim.accelerate_decelerate_interpolator));
	}

	// 以下为供子类重写的空回调
	public void onAttached() {

	}

	public void onDetached() {

	}
	
	public void onStateChanged(int state) {
	}

	public void onMessage(String message) {

	}

	public void onProgress(int progress) {

	}
	
	public void onLoadFailed(String errMsg) {

	}

	public void onLoaded() {

	}

	/**
	 * 设置容器可视性
	 */
	public final void setContainerVisibility(int visibility) {
		container.setVisibility(visibility);
	}

	/**
	 * 运行相应动画
	 */
	public final void startContainerAnimation(Animation animation) {
		container.startAnimation(animation);
	}
}
