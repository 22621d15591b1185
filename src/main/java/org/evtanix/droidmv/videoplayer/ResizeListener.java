package org.evtanix.droidmv.videoplayer;

/**
 * Told by VideoView when it learns a new video size.
 */
public interface ResizeListener {
	/**
	 * Carries no size; the new dimensions are not passed in.
	 */
	public void onResizeRequested();
}
