/*
 * Stand-in for the ad SDK's ad item: the settings of one ad as the ad service sends them.
 */
package com.umeng.ad.model;

public class AdItem extends AdAsset {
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
