/*
 * Turns the server's JSON text into VideoInfo objects: parseVideoList reads an array of videos
 * from a list response, and parseVideoDetail reads one video from a detail response. Both fill in
 * the id, title, cover and video URL, plus the first artist when there is one. Parse errors are
 * printed, not thrown: a list keeps the items read before the failure, while a detail becomes
 * null.
 */
package org.evtanix.droidmv.utils;

import java.util.ArrayList;
import java.util.List;

import org.evtanix.droidmv.model.VideoInfo;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class VideoJsonParser {


	/**
	 * 视频列表Json字符串转换成VideoInfo列表
	 * 
	 * @param jsonStr
	 * @param what 列表类型：1排行榜，2频道，3热门，4搜索
	 * @return
	 */
	@SuppressWarnings("rawtypes")
	public static List parseVideoList(String jsonStr,int what) {
		if (jsonStr == null)
			return null;
		JSONArray videoJsonArr;
		List list = new ArrayList();
		String rootKey = null;
		// Example: what 2 reads the array under "MvChannelList"; any value other than 1 to 4
		// returns null, as does null input.
		switch(what){
			case 1:
				rootKey = StrUtils.rankListKey;break;
			case 2:
				rootKey = StrUtils.channelListKey;break;
			case 3:
				rootKey = StrUtils.topListKey;break;
			case 4:
				rootKey = StrUtils.searchListKey;break;
			default:
				return null;
		}
		try {
			videoJsonArr = new JSONObject(jsonStr).getJSONArray(rootKey);
			for (int i = 0; i < videoJsonArr.length(); i++) {
				JSONObject itemJson = videoJsonArr.getJSONObject(i);
				System.err.println(itemJson);
				String title = itemJson.getString("title");
				// Only search results are filtered: a title containing any word from
				// MvConfig.KEY_WORDS drops that item.
				if(what==4 && StrUtils.containsKeyWord(title)){ 
					System.out.println("含有关键字"); continue;
				}
				VideoInfo videoInfo = new VideoInfo();
				videoInfo.setId(itemJson.getInt("videoId"));
				videoInfo.setTitle(title);
				videoInfo.setCoverUrl(itemJson.getString("bigHeadImg")); // 设置封面图片地址
				videoInfo.setVideoUrl(itemJson.getString("videoUrl")); // 设置videoUrl
				JSONArray artistsArr = itemJson.getJSONArray("artists");
				// A video with an empty artists array is kept without an artist.
				if (artistsArr.length() > 0) {
					// Only the first artist in the array is read; any others are ignored.
					videoInfo.setArtistId(artistsArr.getJSONObject(0).getInt("artistId"));
					videoInfo.setArtistName(artistsArr.getJSONObject(0).getString("artistName"));
				}
				list.add(videoInfo);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// An empty list can mean the array was empty, every item was filtered out, or parsing
		// failed on the first item.
		return list;
	}
	
	
	/**
	 * 视频详情Json字符串转换成videoInfo，解析失败时返回null
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static VideoInfo parseVideoDetail(String jsonStr) {
		VideoInfo videoInfo = null;
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			jsonObj = jsonObj.getJSONObject("VideoDetail");
			videoInfo = new VideoInfo();
			//videoId == 0时，解析相关联视频
			int vid = jsonObj.getInt("videoId");
			// A detail with videoId 0 is swapped for the first related video, and all later fields
			// are read from that one.
			if(vid == 0){
				jsonObj = jsonObj.getJSONArray("relatedVideoModels").getJSONObject(0);
				vid = jsonObj.getInt("videoId");
			}
			videoInfo.setId(vid);  //int
			videoInfo.setTitle(jsonObj.getString("title"));
			videoInfo.setCoverUrl(jsonObj.getString("bigHeadImg")); // 设置封面图片地址
			videoInfo.setVideoUrl(jsonObj.getString("videoUrl")); // 设置videoUrl
			// A missing "content" field leaves the description unset and does not fail the parse.
			try{videoInfo.setDetailDesc(jsonObj.getString("content"));}catch(Exception e){} //视频详细信息描述
			JSONArray artistsArr = jsonObj.getJSONArray("artists");
			if (artistsArr.length() > 0) {
				videoInfo.setArtistId(artistsArr.getJSONObject(0).getInt("artistId"));
				videoInfo.setArtistName(artistsArr.getJSONObject(0).getString("artistName"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			videoInfo = null;
		} catch (Exception e) {
			e.printStackTrace();
			videoInfo = null;
		}
		return videoInfo;
	}
	
}
