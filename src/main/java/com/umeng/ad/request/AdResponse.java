package com.umeng.ad.request;

import com.umeng.common.net.ServiceResponse;

import org.json.JSONObject;

/**
 * 广告返回信息包装类
 */
public class AdResponse extends ServiceResponse {

	/**
	 * 返回的json
	 */
	public JSONObject json;
	
	
}
