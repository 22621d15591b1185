/*
 * Stand-in for the ad wall SDK's ad actions.
 */
package com.adwall;

public enum WallAdAction {
	PHONE, BROWSE, DOWNLOAD
}
