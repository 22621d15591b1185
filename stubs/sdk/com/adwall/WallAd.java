/*
 * Stand-in for one ad of the ad wall SDK.
 */
package com.adwall;

public class WallAd {
	private WallAdAction action;
	private String url;
	private String iconUrl;
	private String title;
	private String subTitle;

	public WallAdAction getAction() {
		return action;
	}

	public String getUrl() {
		return url;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getSubTitle() {
		return subTitle;
	}
}
