/*
 * Checks whether a list already holds a video by comparing video URLs only, so entries with
 * different ids but the same URL count as one.
 */
package org.evtanix.droidmv.utils;

import java.util.List;

import org.evtanix.droidmv.model.VideoInfo;

/**
 * 视频信息工具类
 */
public final class VideoUtils {
	
	
	/**
	 * 判断videoList里面是否含有当前视频对应的videoUrl
	 * 
	 * @param videoInfo
	 * @param orgVideos
	 * @return
	 */
	public static boolean containsVideo(VideoInfo videoInfo,List orgVideos) {
		// A null video, a null URL or a null list all give false.
		if(videoInfo == null) return false;
		String videoUrl = videoInfo.getVideoUrl();
		if(videoUrl == null) return false;
		if(orgVideos == null) return false;
		for(Object item:orgVideos) {
			String itemUrl = ((VideoInfo) item).getVideoUrl();
			if(videoUrl.equals(itemUrl)) return true;
		}
		return false;
	} 
	
}
