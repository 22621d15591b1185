package org.evtanix.droidmv.ui.widget;

/**
 * 视频播出器自定义监听器接口
 */
public interface VideoViewListener {
}
