/*
 * Stand-in for the ad SDK's frame animation thread. With no ad service there are no frames, so
 * the view keeps its still frame.
 */
package com.umeng.ad;

final class AnimationThread extends Thread {
	final AnimatedAdView view;

	AnimationThread(AnimatedAdView view) {
		this.view = view;
	}

	@Override
	public final void run() {
	}
}
