/*
 * Stand-in for the ad wall SDK's ad formats.
 */
package com.adwall;

public enum WallAdFormat {
	TEXT
}
