/*
 * Stand-in for the Youmi ad SDK's set-up. The ad service is not there, so there is nothing to set
 * up.
 */
package net.youmi.android;

import android.content.Context;

public class AdSetup {
	public static void init(Context context, String appId, String appSecret) {
	}
}
