package com.umeng.ad.c;

import com.umeng.common.net.x;

import org.json.JSONObject;

/**
 * 广告返回信息包装类
 */
public class d extends x {

	/**
	 * 返回的json
	 */
	public JSONObject a; 
	
	
}
