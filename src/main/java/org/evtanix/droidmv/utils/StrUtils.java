package org.evtanix.droidmv.utils;

import java.util.Random;

import org.evtanix.droidmv.MvConfig;

/**
 * 字符串工具类
 */
public class StrUtils {
	
	/**日志输出标签*/
	public static String logTag = "StrUtils";
	
	
	/**
	 * 获取token
	 */
	public static native String doToken(int bool);

	/**排行榜字段*/
	public static String rankListKey = "MvRankList";
	/**频道*/
	public static String channelListKey = "MvChannelList";
	/**热门*/
	public static String topListKey = "MvTopList";
	/**搜索*/
	public static String searchListKey = "SearchVideoList";
	
	
	/**
	 * 判断一个字符串是否包含MvConfig.KEY_WORDS里的关键字
	 * @param origPath
	 * @return
	 */
	public static boolean containsKeyWord(String origPath){
		if(origPath != null){
			// Plain substring matching, so a keyword inside a longer word also matches; null input
			// gives false.
			for (int i = 0; i < MvConfig.KEY_WORDS.length; i++) {
				if(origPath.contains(MvConfig.KEY_WORDS[i])) return true;  
			}
		}
		return false;
	}

	
	/**
	 * 截取.mp4原始文件路径，出错时返回原字符串
	 * @param origPath
	 * @return
	 */
	public static String trimToMp4(String origPath){
		if(origPath == null) return null;
		try{
			// With no ".mp4" the string is returned whole: "abcdef" stays "abcdef".
			int end = origPath.indexOf(".mp4");
			return end < 0 ? origPath : origPath.substring(0, end + 4);
		}catch(Exception e){
			e.printStackTrace();
		}
		return origPath;
	}

	
	/**
	 * The cached file of a video: the cache folder plus its URL, trimmed to ".mp4" and sanitised.
	 * Downloads are written, checked and played under this one name.
	 */
	public static String videoCachePath(String videoUrl){
		return MvConfig.VIDEO_CACHE_DIR + sanitizeName(trimToMp4(videoUrl));
	}

	
	/**
	 * 将视频id填入MvConfig.RANDOM地址模板
	 * @param videoId
	 * @return
	 */
	public static String randomVideoUrl(int videoId) {
		// Every "%vid" is replaced; for example id 42 puts "42" in each.
		return MvConfig.RANDOM.replace("%vid", videoId+"");
	}
	
	
	/**
	 * 随机生成大陆港台欧美日韩一种地区字符串
	 * @return
	 */
	public static String randomAreaCategory(){
		Random random = new Random();
		// nextInt(5) gives 0..4, so each of the five areas is chosen as often as the others.
		switch(random.nextInt(5)){
			case 0:return MvConfig.CATEGORY_INDEX_AREA_HK_TW;
			case 1:return MvConfig.CATEGORY_INDEX_AREA_JPN;
			case 2:return MvConfig.CATEGORY_INDEX_AREA_KRO;
			case 3:return MvConfig.CATEGORY_INDEX_AREA_MAINLAND;
			case 4:return MvConfig.CATEGORY_INDEX_AREA_US_UROP;
			default:return MvConfig.CATEGORY_INDEX_AREA_MAINLAND;
		}
	}
	
	/**
	 * 随机生成男女组合一种类型歌手
	 * @return
	 */
	public static String randomSingerCategory(){
		Random random = new Random();
		// nextInt(3) gives 0..2, so default is never reached.
		switch(random.nextInt(3)){
			case 0:return MvConfig.CATEGORY_INDEX_SINGER_BOY;
			case 1:return MvConfig.CATEGORY_INDEX_SINGER_COMBO;
			case 2:return MvConfig.CATEGORY_INDEX_SINGER_GIRL;
			default:return MvConfig.CATEGORY_INDEX_SINGER_BOY;
		}
	}
	
	/**
	 * 将字符串中的部分特殊字符替换为'a'
	 * @return
	 */
	public static String sanitizeName(String orig){
		if(orig == null) return null;
		// Only these characters become 'a'; '.' is kept, so an ".mp4" name stays one.
		return orig.replace('/', 'a').replace(':', 'a').replace('y', 'a').replace('?', 'a').replace('&', 'a');
	}
}
