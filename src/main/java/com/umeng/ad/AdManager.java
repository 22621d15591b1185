package com.umeng.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.umeng.ad.cache.DrawableLoadThread;
import com.umeng.ad.cache.ResourceCache;
import com.umeng.ad.cache.StreamLoadThread;
import com.umeng.ad.model.AdAsset;
import com.umeng.ad.model.AdItem;
import com.umeng.ad.model.AdSettings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdManager 广告管理类
 *
 * 该类提供了获取广告后返回的广告列表的读取方法 [内部类使用] 用于和广告服务器通信，获取广告信息
 */
public class AdManager {

	private static final String TAG = AdManager.class.getName();

	protected static Context appContext;
	public static boolean enableLocation = true;

	// cached the loaded ad item list
	public static ArrayList adItems = null;
	// wall ads loaded together with the ad items
	public static ArrayList browseItems = null;

	// default interval milliseconds between two API requests
	public static int intervalMillis = 15 * 1000;

	// default ad data cache time
	private static int cacheTimeMillis = 10 * 60 * 1000;

	// corner flag sent by the server as "conner_open"
	public static int cornerOpen = 0;

	/**
	 * cached for request parameters
	 */
	private static StringBuilder paramsCache = null;

	/**
	 * Load ads of the given type. While the cached ads are still fresh the callback gets 1 at once,
	 * otherwise a request thread is started.
	 *
	 * @param context
	 * @param clientId
	 * @param slotId
	 * @param adType
	 * @param callback
	 */
	public static void loadAd(Context context, String clientId, String slotId, int adType,
			AdStateListener callback) {
		appContext = context;
		// A request is needed when forced, when the last request of this type is older than
		// cacheTimeMillis, or when the cache is not valid. isCacheValid is false for every type
		// but TYPE_AD, so other types always request.
		boolean needHttpRequest = AdConfig.forceRequest || isExpired(adType) || !isCacheValid(adType);

		if (!needHttpRequest) {
			// The callback runs at once, on the caller's thread.
			callback.onResult(1);
		} else {
			if (adType == AdConfig.TYPE_AD)
				// if request normal Ad, reset cache then request an AdRequestThread
				adItems = null;

			// adItems stays null until the new list is published, so isCacheValid is false in the
			// meantime.
			new AdRequestThread(clientId, slotId, adType, callback).start();
		}
	}

	private static boolean isExpired(int adType) {
		// lastRequestTimes starts at 0, so the first call for each type is expired. adType must be
		// 0 to 5 to index the array.
		return (new Date().getTime() - lastRequestTimes[adType]) > cacheTimeMillis;
	}

	public static boolean isCacheValid(int adType) {
		return adType == AdConfig.TYPE_AD && null != adItems && adItems.size() != 0;
	}

	/**
	 * time of the last request for each ad type
	 */
	private static long[] lastRequestTimes = new long[6];

	/**
	 * slot index sent with each request
	 */
	private static int slotIndex = 0;

	/**
	 * Fetch Ad info from server.
	 */
	protected static void requestAds(String clientId, String slotId, int adType) {
		// Clearing the cache makes every request rebuild the device info, so network and location
		// changes are picked up. Reports sent in between reuse the cached string.
		paramsCache = null;
		StringBuilder params = buildRequestParams(clientId, slotId);
		String result = ResourceCache.fetchRedirectUrl(AdConfig.requestUrl + "request_type=" + adType
				+ "&" + params);
		// A missing or "wrong id" answer returns before the request time is stored, so the next
		// loadAd requests again.
		if (result == null) {
			return;
		}

		if (result.equals("wrong id")) {
			return;
		}

		JSONObject jobj;
		try {
			jobj = new JSONObject(result);
		} catch (Exception e) {
			// An unparsable body is passed on as null and ignored, but the request time is still
			// stored.
			jobj = null;
		}

		handleResponse(adType, jobj);
		// A browse time of 0 makes isExpired true on every later call.
		if (adType != AdConfig.TYPE_BROWSE) {
			lastRequestTimes[adType] = new Date().getTime();
		} else {
			// browse ads always update
			lastRequestTimes[adType] = 0;
		}
	}

	/**
	 * Parse response message report or advertise information.
	 * 
	 * @param adType
	 *            requested ad type
	 * @param json
	 *            JSONObject get from Ad Server
	 */
	private static void handleResponse(int adType, JSONObject json) {

		if (json == null) {
			return;
		}
		try {

			// "ads" and "styleid" are required for every type. If either is missing, the handling
			// ends and nothing changes.
			JSONArray ads = json.getJSONArray("ads");
			String styleid = json.getString("styleid");

			if (adType == AdConfig.TYPE_AD) {
				// broad traffic ads
				intervalMillis = Integer.parseInt(json.getString("interval"));

				if (json.has("conner_open")) {
					cornerOpen = Integer.parseInt(json.getString("conner_open"));
				}

				if (json.has("cache_time")) {
					cacheTimeMillis = Integer.parseInt(json.getString("cache_time"));
				}

				// filled first, then published, so readers never see a list still being parsed
				ArrayList items = new ArrayList();
				for (int i = 0; i < ads.length(); i++) {
					JSONObject ad = (JSONObject) ads.get(i);
					AdItem adItem = parseAd(ad);
					// Ads that fail to parse are dropped; the rest are still published.
					if (adItem == null)
						continue;
					adItem.styleId = styleid;
					// impression id, sent as pvid with the reports of this ad
					adItem.impressionId = UUID.randomUUID();
					items.add(adItem);
				}
				adItems = items;

				// Wall ads are appended to the list just published, by a separate thread.
				if (json.has("baidu_size")) {
					int baiduSize = Integer.parseInt(json.getString("baidu_size"));
					if (baiduSize > 0)
						new AdLoadThread(baiduSize).start();
				}
			}

		} catch (JSONException e) {
			// the ads of a complete list stay published
		}
	}

	/**
	 * Parse ad data for JSONObject to AdItem object.
	 * 
	 * @param AdRes
	 *            json object of one ad
	 * @return AdItem object, or null when a field is missing or broken
	 */
	private static AdItem parseAd(JSONObject AdRes) {

		AdSettings adItem = new AdSettings();
		try {

			adItem.adId = AdRes.getLong("ad_id");
			adItem.type = AdRes.getInt("type");
			// type 2 is handled as type 3
			if (adItem.type == 2)
				adItem.type = 3;

			// Type 2 has already been mapped to 3, so only a type 0 ad without an icon becomes 2,
			// and type 2 starts no load below.
			adItem.icon = AdRes.getString("icon");

			// if missing icon in icon ad, switch type to 2
			if (adItem.type == 0
					&& (adItem.icon == null || adItem.icon.equals("")))
				adItem.type = 2;

			adItem.title = AdRes.getString("title");
			adItem.bannerImage = AdRes.getString("banner_img");
			adItem.adPrice = AdRes.getLong("ad_price");
			adItem.costPer = AdRes.getInt("cost_per");
			adItem.action = AdRes.getInt("action");
			adItem.clickUrl = AdRes.getString("click_url");
			adItem.apk = AdRes.getString("apk");
			adItem.packageName = AdRes.getString("packagename");
			adItem.subTitle = AdRes.getString("sub_title1");
			adItem.filterOpen = Integer.parseInt(AdRes.getString("filter_open"));
			// "undefined" becomes 0. Any other non-number throws NumberFormatException, which the
			// JSONException catch does not handle.
			adItem.filterNotice = AdRes.getString("filter_notice").equals("undefined") ? 0 : Integer
					.parseInt(AdRes.getString("filter_notice"));
			adItem.apkName = AdRes.getString("apk_name");

			// parse icon or banner image
			if (adItem.type == 0) // icon
				new DrawableLoadThread(adItem, adItem.icon, appContext).start();
			else if (adItem.type == 1) // banner
				new DrawableLoadThread(adItem, adItem.bannerImage, appContext).start();
			else if (adItem.type == 3)
				// will download the streaming data
				new StreamLoadThread(adItem, adItem.bannerImage, appContext).start();

			// The load threads already hold this item, so fields set after they start may be read
			// late.
			if (AdRes.has("url_schema")) {
				adItem.urlSchema = AdRes.getString("url_schema");
			} else {
				adItem.urlSchema = null;
			}

		} catch (JSONException e) {
			// a broken field would leave the rest of the item unset, so the item is left out
			return null;
		}
		return adItem;
	}

	/**
	 * Builds the device part of the query, with "unknown" or a default where a value is missing. A
	 * SecurityException returns what was built so far.
	 */
	private static StringBuilder buildDeviceParams() {
		StringBuilder params = new StringBuilder();
		try{
		TelephonyManager tm = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);

		// imei
		String imeiString = com.umeng.common.DeviceConfig.getDeviceId(appContext);

		if (imeiString == null || imeiString.equals(""))
		{
			params.append("imei=unknown");
		}
		else
		{
			params.append("imei=").append(imeiString);
		}

		// device model
		try {
			// If encoding fails, the device_model key is left out.
			params.append("&device_model=").append(URLEncoder.encode(Build.MODEL, "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		// application key
		String appKey = com.umeng.xp.common.ExchangeConfig.getAppKey(appContext);

		if (appKey == null)
			params.append("&appkey=unknown");
		else
			params.append("&appkey=").append(appKey);

		// package name
		params.append("&packagename=").append(appContext.getPackageName());

		// 软件应用的版本名称 app_version
		try {
			PackageInfo pi = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(),
					0);

			String versionName = pi.versionName;
			int versionCode = pi.versionCode;

			params.append("&app_version=").append(versionName);
			params.append("&version_code=").append(versionCode);
		} catch (PackageManager.NameNotFoundException e) {

			e.printStackTrace();
			params.append("&app_version=unknown");
			params.append("&version_code=unknown");
		}

		// sdk version
		params.append("&sdk_version=").append(AdConfig.sdkVersion);

		// android version
		params.append("&os=Android").append("&os_version=").append(Build.VERSION.RELEASE);

		// timezone is the raw offset in whole hours, without daylight saving. For example,
		// -12600000 ms (UTC-3:30) gives -3, because integer division truncates toward zero. 8 is
		// sent when there is no locale.
		Configuration c = new Configuration();
		Settings.System.getConfiguration(appContext.getContentResolver(), c);
		if (c.locale != null) {
			params.append("&country=").append(c.locale.getCountry());
			params.append("&language=").append(c.locale.toString());

			Calendar cal = Calendar.getInstance(c.locale);
			if (cal != null) {
				TimeZone tz = cal.getTimeZone();
				if (tz != null) {
					params.append("&timezone=").append(tz.getRawOffset() / (1000 * 60 * 60));
				} else {
					params.append("&timezone=8");
				}
			} else {
				params.append("&timezone=8");
			}
		} else {
			params.append("&country=unknown");
			params.append("&language=unknown");
			params.append("&timezone=8");
		}

		try {
			// resolution
			DisplayMetrics dm = new DisplayMetrics();
			WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
			wm.getDefaultDisplay().getMetrics(dm);
			int screenWidth = dm.widthPixels;
			int screenHeight = dm.heightPixels;
			// Height comes first, e.g. 1920*1080 on a portrait phone.
			String solution = new StringBuilder().append(String.valueOf(screenHeight)).append("*").append(String.valueOf(screenWidth)).toString();

			params.append("&resolution=").append(solution);
		} catch (Exception e) {
			e.printStackTrace();

			params.append("&resolution=unknown");
		}

		// connection, 2g,3g,wifi
		try {
			String[] access = {"unknown", "unknown"};
			if (appContext.getPackageManager().checkPermission("android.permission.ACCESS_NETWORK_STATE",
					appContext.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
				access[0] = "unknown";
			} else {
				ConnectivityManager cm = (ConnectivityManager) appContext
						.getSystemService(Context.CONNECTIVITY_SERVICE);
				if (cm == null) {
					access[0] = "unknown";
				} else if (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
					access[0] = "Wi-Fi";
				} else {
					NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
					if (mobile.getState() == NetworkInfo.State.CONNECTED) {
						access[0] = "2G/3G";
						access[1] = mobile.getSubtypeName();
					}
				}
			}
			params.append("&access=").append(access[0]);
			// access_subtype is sent only for a mobile connection.
			if (access[0].equals("2G/3G")) {
				params.append("&access_subtype=").append(access[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();

			params.append("&access=unknown");
		}

		// 运营商url编码 carrier
		try {
			params.append("&carrier=").append(URLEncoder.encode(tm.getNetworkOperatorName(), "UTF-8"));
		} catch (Exception e) {
			e.printStackTrace();

			params.append("&carrier=unknown");
		}

		// With no location fix, 0.0 is sent for both. The keys are left out only when
		// enableLocation is false.
		if (enableLocation) {

			Location location = com.umeng.common.DeviceConfig.getLocation(appContext);
			if (null != location) {
				params.append("&lat=").append(String.valueOf(location.getLatitude()));
				params.append("&lng=").append(String.valueOf(location.getLongitude())); 
			} else { 
				params.append("&lat=").append("0.0");
				params.append("&lng=").append("0.0");
			}
		}

		return params;
		}catch(SecurityException e) {
			e.printStackTrace();
			return params;
		}
	}

	/**
	 * The device part is cached; clientid, slotid and slotidx are added fresh on every call.
	 */
	private static StringBuilder buildRequestParams(String clientId, String slotId) {

		// make a copy of device info string; read once, as requestAds may reset the cache meanwhile
		StringBuilder deviceParams = paramsCache;
		if (deviceParams == null || deviceParams.equals("")) {
			deviceParams = buildDeviceParams();
			paramsCache = deviceParams;
		}

		StringBuilder params = new StringBuilder();
		// deviceParams is the shared cache and is only copied into params, never appended to.
		params.append("clientid=").append(clientId).append("&slotid=").append(slotId)
				.append("&slotidx=").append(slotIndex).append("&").append(deviceParams);

		return params;
	}

	/** Report AD impression to server. */
	public static void reportImpression(String clientId, String slotId, AdAsset ad) {

		String params = null;
		StringBuilder buff = new StringBuilder();
		buff.append(buildRequestParams(clientId, slotId)).append("&styleid=").append(ad.styleId);

		try {
			params = buff.append("&ad_id=").append(ad.adId).append("&t=").append(0).append("&pvid=")
					.append(ad.impressionId).toString();
			// throws when the impression id is missing, so nothing is reported
			ad.impressionId.toString();

			// The whole query is encoded into the single url= value.
			params = com.umeng.common.util.ParamEncoder.encode(params, "UTF-8");
			ResourceCache.sendReport(AdConfig.impressionUrl + "url=" + params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// report an ad to the given tracking url
	private static void sendTrackingUrl(String clientId, String slotId, AdAsset ad, String urlPrefix) {
		String params = null;
		StringBuilder buff = new StringBuilder();
		buff.append(buildRequestParams(clientId, slotId)).append("&styleid=").append(ad.styleId);

		try {
			params = buff.append("&ad_id=").append(ad.adId).append("&ad_price=").append(ad.adPrice)
					.append("&cost_per=").append(ad.costPer).append("&pvid=").append(ad.impressionId)
					.toString();

			ad.impressionId.toString();
			params = com.umeng.common.util.ParamEncoder.encode(params, "UTF-8");

			ResourceCache.sendReport(urlPrefix + "url=" + params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Report a click, with a fixed click_url, to the click tracking url. */
	public static void reportClick(String clientId, String slotId, AdAsset ad) {

		String params = null;
		StringBuilder buff = new StringBuilder();
		buff.append(buildRequestParams(clientId, slotId)).append("&styleid=").append(ad.styleId);

		try {
			params = buff.append("&ad_id=").append(ad.adId).append("&ad_price=").append(ad.adPrice)
					.append("&cost_per=").append(ad.costPer).append("&click_url=http://www.adsdk.example&pvid=")
					.append(ad.impressionId).toString();

			ad.impressionId.toString();
			params = com.umeng.common.util.ParamEncoder.encode(params, "UTF-8");

			ResourceCache.sendReport(AdConfig.clickUrl + "url=" + params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Report when taps the AD for reveneu tracking. */
	public static void reportBannerShow(String clientId, String slotId, AdAsset ad) {
		// Sent to the same url as reportClick, but without a click_url.
		String urlPrefix = AdConfig.clickUrl;
		sendTrackingUrl(clientId, slotId, ad, urlPrefix);

	}

	/** Report when start download request for reveneu tracking. */
	public static void reportDownloadStart(String clientId, String slotId, AdAsset ad) {
		String urlPrefix = AdConfig.downloadUrl;
		sendTrackingUrl(clientId, slotId, ad, urlPrefix);
	}

	/** Report to the install tracking url. */
	public static void reportInstallStart(String clientId, String slotId, AdAsset ad) {
		String urlPrefix = AdConfig.installUrl;
		sendTrackingUrl(clientId, slotId, ad, urlPrefix);
	}

	/** Report to the skip tracking url. */
	public static void reportSkip(String clientId, String slotId, AdAsset ad) {

		// Sends no pvid, so a missing impression id does not stop this report.
		String params = null;
		StringBuilder buff = new StringBuilder();
		buff.append(buildRequestParams(clientId, slotId)).append("&styleid=").append(ad.styleId);

		try {
			params = buff.append("&ad_id=").append(ad.adId).append("&ad_price=").append(ad.adPrice)
					.append("&cost_per=").append(ad.costPer).append("&t=").append(0).toString();
			params = com.umeng.common.util.ParamEncoder.encode(params, "UTF-8");

			ResourceCache.sendReport(AdConfig.skipUrl + "url=" + params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Report to the price click tracking url. */
	public static void reportPriceClick(String clientId, String slotId, AdAsset ad) {

		String params = null;
		StringBuilder buff = new StringBuilder();
		buff.append(buildRequestParams(clientId, slotId)).append("&styleid=").append(ad.styleId);

		try {
			params = buff.append("&ad_id=").append(ad.adId).append("&ad_price=").append(ad.adPrice)
					.append("&cost_per=").append(ad.costPer).append("&t=").append(0).append("&pvid=")
					.append(ad.impressionId).toString();

			ad.impressionId.toString();
			params = com.umeng.common.util.ParamEncoder.encode(params, "UTF-8");

			ResourceCache.sendReport(AdConfig.priceClickUrl + "url=" + params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** Build the encoded request parameters for an ad page, including the screen width. */
	public static String getAdUrl(String clientId, String slotId, AdAsset ad) {

		StringBuilder buff = new StringBuilder();
		String params = null;
		// screen
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		buff.append("sw=").append(screenWidth).append("&");

		// styleid is always 30000, the value AdLoadThread sets on wall ads.
		buff.append(buildRequestParams(clientId, slotId)).append("&styleid=30000");
		buff.append("&pvid=").append(ad.impressionId);

		// This runs before the try, so a null impression id throws out of the method.
		ad.impressionId.toString();
		try {
			params = com.umeng.common.util.ParamEncoder.encode(buff.toString(), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return params;
	}
}
