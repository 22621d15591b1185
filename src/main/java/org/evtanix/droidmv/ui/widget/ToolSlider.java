/*
 * Slides a view horizontally between indexed positions with a TranslateAnimation. setSlideParams
 * should come first, because it sets the step width scale_ and starts the index at 1. Each slideTo
 * animates from scale_ times the current index to scale_ times the target, then records the
 * target.
 */
package org.evtanix.droidmv.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class ToolSlider extends View
{

	public ToolSlider(Context context, AttributeSet attset)
	{
		super(context, attset);
		animation_ = null;
		scale_ = 0.0F;
		duration_ = 1000;
		startOffset_ = 0;
		startX_ = 0.0F;
		startY_ = 0.0F;
		currentIndex_ = 0;
		slideMode = 0;
		context_ = context;
	}

	private Animation animation_;
	private float scale_;
	private int duration_;
	private int startOffset_;
	private float startX_;
	private float startY_;
	private int currentIndex_;
	private Context context_;

	public final void setSlideParams(float startX, float scaleX)
	{
		slideMode = 4;
		startX_ = startX;
		scale_ = scaleX;
		duration_ = 500;
		currentIndex_ = 1;
		startOffset_ = 10;
		setDrawingCacheBackgroundColor(0);
		setDrawingCacheEnabled(true);
	}

	private int slideMode;

	public final void slideTo(int slideIndex, View parentView)
	{
		// With scale_ 120 and current index 1, slideTo(3) moves from 120 to 360 pixels, measured
		// from the view's layout position.
		float fromX = scale_ * currentIndex_;
		float toX = scale_ * slideIndex;
		float startY = startY_;
		float endY = startY_;
		animation_ = new TranslateAnimation(fromX, toX, startY, endY);
		animation_.setDuration(duration_);
		animation_.setStartOffset(startOffset_);
		// Fill-after keeps the view at the end offset, so the next slide starts where
		// currentIndex_ says this one ended.
		animation_.setFillAfter(true);
		startAnimation(animation_);
		animation_.setInterpolator(new AccelerateDecelerateInterpolator());
		animation_.setZAdjustment(-1);
		animation_.setFillEnabled(true);
		currentIndex_ = slideIndex;
		if (parentView != null)
			parentView.invalidate();
	}

}
