/*
 * Lays out its children side by side as full-width screens and lets the user swipe horizontally
 * between them. onMeasure gives every child the layout's exact size and onLayout places them left
 * to right, so screen n starts at n times the width. Once a move passes the touch slop,
 * onInterceptTouchEvent takes the gesture from the children. onTouchEvent then scrolls with the
 * finger and, on release, snaps by fling speed or to the nearest screen. snapToScreen starts the
 * Scroller and computeScroll advances it each frame, while currentScreen is read by measuring,
 * flinging and the listener.
 */
package org.evtanix.droidmv.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

public class FriendlyScrollLayout extends ViewGroup
{
	private int initialScreen;
	private Scroller scroller;
	private VelocityTracker velocityTracker;
	/**
	 * 0 while idle and 1 once a horizontal drag is claimed; any non-zero value makes
	 * onInterceptTouchEvent keep the events.
	 */
	private int touchState;
	private float lastTouchX;
	private int touchSlop;
	private int moveThreshold;

	public FriendlyScrollLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initialScreen = 0;
		touchState = 0;
		// A move must exceed this many pixels before onTouchEvent scrolls; smaller moves leave
		// lastTouchX alone, so they accumulate.
		moveThreshold = 30;
		scroller = new Scroller(context);
		currentScreen = initialScreen;
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
	}

	private int currentScreen;
	private boolean isDragging;
	private OnScreenChangedListener screenChangedListener;

	public void setOnScreenChangedListener(OnScreenChangedListener listener)
	{
		screenChangedListener = listener;
	}

	public int getCurrentScreen()
	{
		return currentScreen;
	}

	/**
	 * Goes back to the initial screen without animation.
	 */
	public void resetLayout()
	{
		currentScreen = initialScreen;
		scrollTo(initialScreen * getWidth(), 0);
	}

	/**
	 * Clamps the target to a valid child index; with no children it clamps to 0 and nothing moves
	 * if already scrolled to that screen. The listener hears of each move to another screen.
	 */
	public void snapToScreen(int whichScreen)
	{
		int currentScreen = this.currentScreen;
		// With 3 children, a request for 5 becomes 2 and -1 becomes 0.
		whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
		if (getScrollX() != whichScreen * getWidth())
		{
			int delta = whichScreen * getWidth() - getScrollX();
			// The duration is twice the pixel distance in milliseconds, so a 720-pixel move lasts
			// 1440 ms.
			scroller.startScroll(getScrollX(), 0, delta, 0, Math.abs(delta) * 2);
			this.currentScreen = whichScreen;
			invalidate();
			if (whichScreen != currentScreen && screenChangedListener != null)
				screenChangedListener.onScreenChanged(whichScreen);
		}
	}

	@Override
	public void computeScroll()
	{
		if (scroller.computeScrollOffset())
		{
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			// postInvalidate schedules another draw, which calls computeScroll again until the
			// Scroller finishes.
			postInvalidate();
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{
		int action = event.getAction();
		// Once a drag is in progress every move is taken from the children.
		if (action == MotionEvent.ACTION_MOVE && touchState != 0)
			return true;
		float x = event.getX();
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			lastTouchX = x;
			// A touch that lands mid-animation is claimed at once, so onTouchEvent receives the
			// down event and aborts the snap.
			touchState = !scroller.isFinished() ? 1 : 0;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touchState = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			int distance = (int)Math.abs(lastTouchX - x);
			if (distance > touchSlop)
				touchState = 1;
			break;
		}
		return touchState != 0;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int childCount = getChildCount();
		int left = 0;
		for (int i = 0; i < childCount; i++)
		{
			View child = getChildAt(i);
			// GONE children take no horizontal space.
			if (child.getVisibility() != View.GONE)
			{
				int width = child.getMeasuredWidth();
				child.layout(left, 0, left + width, child.getMeasuredHeight());
				left += width;
			}
		}

	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec)
	{
		super.onMeasure(widthSpec, heightSpec);
		int width = View.MeasureSpec.getSize(widthSpec);
		int widthMode = View.MeasureSpec.getMode(widthSpec);
		// Screen offsets depend on a fixed width.
		if (widthMode != View.MeasureSpec.EXACTLY)
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		int heightMode = View.MeasureSpec.getMode(heightSpec);
		if (heightMode != View.MeasureSpec.EXACTLY)
			throw new IllegalStateException("ScrollLayout only can run at EXACTLY mode!");
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++)
			getChildAt(i).measure(widthSpec, heightSpec);
		// Reapplies currentScreen's offset for the measured width, so the same screen stays in
		// view after a size change.
		scrollTo(currentScreen * width, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		if (velocityTracker == null)
			velocityTracker = VelocityTracker.obtain();
		velocityTracker.addMovement(event);
		int action = event.getAction();
		float x = event.getX();
		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
			if (!scroller.isFinished())
				scroller.abortAnimation();
			lastTouchX = x;
			break;
		case MotionEvent.ACTION_UP:
			// The velocity is in pixels per second; a rightward fling above 500 goes back a screen
			// and a leftward one below -500 goes forward.
			velocityTracker.computeCurrentVelocity(1000);
			int velocityX = (int)velocityTracker.getXVelocity();
			if (velocityX > 500 && currentScreen > 0)
				snapToScreen(currentScreen - 1);
			else
			if (velocityX < -500 && currentScreen < getChildCount() - 1)
				snapToScreen(currentScreen + 1);
			else
				snapToScreen((getScrollX() + getWidth() / 2) / getWidth());
			if (this.velocityTracker != null)
			{
				this.velocityTracker.recycle();
				this.velocityTracker = null;
			}
			touchState = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Positive when the finger moves left, which scrolls toward the next screen.
			int deltaX = (int)(lastTouchX - x);
			if (Math.abs(deltaX) > moveThreshold)
			{
				if (isDragging)
				{
					scrollBy(deltaX, 0);
					lastTouchX = x;
				} else
				{
					int childCount = getChildCount();
					boolean hasNext = currentScreen < childCount - 1;
					boolean hasPrevious = currentScreen > 0;
					// Without isDragging, a move is applied only if a screen lies that way, so
					// dragging left on the last screen does nothing.
					if (deltaX > 0 ? hasNext : hasPrevious)
					{
						scrollBy(deltaX, 0);
						lastTouchX = x;
					}
				}
				break;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			touchState = 0;
			break;
		}
		return true;
	}
}
