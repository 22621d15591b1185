/*
 * Carries the settings of one ad preload request, turns them plus device, app and locale data into
 * the query map, and starts the preload. preload() first derives the SharedPreferences file name
 * and the cache key names from keywords, autofill and the slot id or app key. When the network
 * check fails it reports status 0. Otherwise it reads a stored status under preloadKey: 1 routes
 * the worker's result through a PreloadStepCallback, and anything else goes straight to the
 * caller's callback.
 */
package com.umeng.xp.preload;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.umeng.common.DeviceConfig;
import com.umeng.common.Log;
import com.umeng.common.util.Helper;
import com.umeng.xp.common.ExchangeConfig;
import com.umeng.xp.common.ExchangeConstants;

import java.util.HashMap;
import java.util.Map;

public final class PreloadRequest {
	public Context context;

	public String slotId;
	public String tag;
	public PreloadListener listener;
	public int autofill;
	public String sessionId;
	public int pageIndex;
	public boolean more;
	public int layoutType;
	private String keywords;
	public int requireDesc;
	public long[] timestamps;
	
	/**
	 * 缓存相关
	 */
	String logTag;
	/**
	 * Key names are set by preload() from the slot id, or from the app key when no slot id is
	 * given, and are read by PreloadStepCallback.
	 */
	String preloadPrefsName;
	String preloadKey;
	String countKey;
	String dataKey;
	String updateDateKey;
	private String countKeyPrefix = "PRELOAD_COUNT_";
	private String dataKeyPrefix = "PRELOAD_DATA_";

	/**
	 * Returns null when neither slot id nor app key is set; any exception later on is logged and
	 * the map is returned holding only the keys put before it.
	 */
	final Map buildParams() {
		Map params = new HashMap();
		try {
			// 协议和SDK版本
			params.put("sdk_version", ExchangeConstants.SDK_VERSION);
			params.put("protocol_version", ExchangeConstants.PROTOCOL_VERSION);

			// 广告位ID或AppKey
			if (!Helper.isEmpty(slotId)) {
				params.put("slot_id", slotId);
			} else if (!Helper.isEmpty(ExchangeConfig.getAppKey(context))) {
				params.put("app_key", ExchangeConfig.getAppKey(context));
			} else {
				Log.error();
				return null;
			}

			// 设备信息
			params.put("device_id", DeviceConfig.getDeviceId(context));
			params.put("device_model", Build.MODEL);

			// 应用信息
			params.put("app_version", DeviceConfig.getAppVersion(context));
			params.put("os", "android");
			if (!TextUtils.isEmpty(ExchangeConfig.getChannel(context))) {
				params.put("channel", ExchangeConfig.getChannel(context));
			}
			// 布局类型
			params.put("layout_type", this.layoutType);
			
			params.put("os_version", Build.VERSION.RELEASE);
			params.put("channel", ExchangeConfig.getChannel(context));
			Configuration config = context.getResources().getConfiguration();
			if (config != null && config.locale != null) {
				params.put("locale", config.locale.getDisplayName());
				params.put("language", config.locale.toString());
			} else {
				params.put("locale", "null");
				params.put("language", "null");
			}
			params.put("timezone", DeviceConfig.getTimeZone(context));
			params.put("resolution", DeviceConfig.getResolution(context));
			try{
			  // Any failure here, including a result shorter than expected, records access as
			  // "Unknown" and carries on.
			  String[] result = DeviceConfig.getNetworkAccessMode(context);
			  params.put("access", result[0]);
        if ("2G/3G".equals(result[0])) {
          params.put("access_subtype", result[1]);
        }
      }catch(Exception e){
        params.put("access", "Unknown");
      }
			params.put("carrier", DeviceConfig.getCarrier(context));
			//位置信息
			Location location = DeviceConfig.getLocation(context);
			if(location != null){
			  params.put("lat", String.valueOf(location.getLatitude()));
			  params.put("lng", String.valueOf(location.getLongitude()));
			}
			//手机CPU的架构、日期和时间
			params.put("cpu", DeviceConfig.getCpuInfo());
			String time = Helper.getDateTime();
			// Expects a space between date and time; without one, index 1 throws and the outer
			// catch returns a map lacking date, time and every later key.
			String date = time.split(" ")[0];
			time = time.split(" ")[1];
			params.put("date", date);
			params.put("time", time);
			params.put("timezone", DeviceConfig.getTimeZone(context));
			//拼接关键词
			if(keywords != null && !"".equals(keywords)){
			  params.put("keywords", keywords);
			}
			//拼接auto_fill
			if(this.autofill != 1){
			  params.put("autofill", autofill);
			}
			//拼接描述字段是否必须
			if(this.requireDesc != 1){
			  params.put("require_desc", requireDesc);
			}
			
			// The sid goes out only with a non-empty session id and a non-negative page index.
			if(!Helper.isEmpty(sessionId) && pageIndex >= 0){
			  params.put("sid", sessionId);
			  Log.info();
			}
			
			if(more){
			  params.put("more", 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.warn();
		}
		return params;
	}

	/**
	 * 获取预加载广告
	 */
	public final void preload(Context context, PreloadListener callback) {
		// A null keywords value appends as "null", so keywords null and autofill 1 give
		// EXCHANGE_PRELOAD_ADS_null_1.
		preloadPrefsName = new StringBuilder("EXCHANGE_PRELOAD_ADS_")
		       .append(keywords).append("_").append(autofill).toString();
		this.context = context;
		// Keys are built only while one of them is empty, so later changes to slotId do not rename
		// them.
		if (TextUtils.isEmpty(preloadKey) || TextUtils.isEmpty(countKey)
				|| TextUtils.isEmpty(dataKey)
				|| TextUtils.isEmpty(updateDateKey)) {
		  if (TextUtils.isEmpty(slotId)) {
		    String appkey = ExchangeConfig.getAppKey(this.context);
		    if (TextUtils.isEmpty(appkey)) {
		      Log.error();
		    } else {
		      this.preloadKey = "PRELOAD_KEY_" + appkey;
		      this.countKey = countKeyPrefix + appkey;
		      this.dataKey = dataKeyPrefix + appkey;
		      this.updateDateKey = "PRELOAD_UPDATE_DATE_" + appkey;
		    }
		  } else {
		      this.preloadKey = "PRELOAD_KEY_" + slotId;
		      this.countKey = countKeyPrefix + slotId;
		      this.dataKey = dataKeyPrefix + slotId;
		      this.updateDateKey = "PRELOAD_UPDATE_DATE_" + slotId;
		  }
		}
    if (ExchangeConstants.CHECK_NETWORK && !DeviceConfig.isNetworkAvailable(context)) {
      Log.error();
      callback.onResult(0, null);
			// The failure also reaches the request's own listener, when one is set.
			if(this.listener != null){
			  this.listener.onResult(0, null);
			}
    } else {
      SharedPreferences prefs = this.context.getSharedPreferences(
          preloadPrefsName , 0);
      int preloadStatus = prefs.getInt(preloadKey, 0);
      if (preloadStatus == 1) {
        // clearSid is true when no session id is set; after a status 1 result PreloadStepCallback
        // then drops the cached data (when pageIndex >= 0) and sends the params without sid.
        PreloadListener replaceCallback = new PreloadStepCallback(this,
            callback, TextUtils.isEmpty(sessionId));
        new PreloadWorker(this, replaceCallback, 1, null)
            .start();
      } else {
        new PreloadWorker(this, callback, 0, null).start();
      }
    }
	}
}
