/*
 * Stand-in for the ad SDK's ad item: the settings of one ad as the ad service sends them.
 */
package com.umeng.ad.b;

import com.umeng.ad.model.AdAsset;

public class a extends AdAsset {
	public int type;
	public String icon;
	public String title;
	public String bannerImage;
	public int action;
	public String clickUrl;
	public String apk;
	public String packageName;
	public String subTitle;
	public int filterOpen;
	public int filterNotice;
	public String apkName;
	public String urlSchema;
}
