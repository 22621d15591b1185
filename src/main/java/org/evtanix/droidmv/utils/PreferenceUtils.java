/*
 * Reads and writes one string flag in the app-private preferences file prefsName, under the key
 * adSwitchKey.
 */
package org.evtanix.droidmv.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 首选项获取工具类
 */
public final class PreferenceUtils {
	
	public static String prefsName = "defaultshared";
	public static String adSwitchKey = "adswitch";


	
	/**
	 * 获取广告开关
	 * @param context
	 * @return
	 */
	public static String getAdSwitch(Context context){
		// Returns "0" when no value has been stored yet.
		return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(adSwitchKey, "0");
	}
	
	
	/**
	 * 设置广告开关
	 * 
	 * @param context
	 * @param adJsonSwitch
	 */
	public static void setAdSwitch(Context context,String adJsonSwitch){
		SharedPreferences settings = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(adSwitchKey, adJsonSwitch);
		// commit writes the change synchronously before returning.
		editor.commit();
	}
}
