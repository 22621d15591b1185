/*
 * Stand-in for the exchange SDK's promoted app.
 */
package com.umeng.xp;

public class Promoter {
	public String packageName;
	public String title;
}
