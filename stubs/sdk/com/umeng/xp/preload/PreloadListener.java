/*
 * Stand-in for the exchange SDK's preload listener: 1 with the promoted apps, 0 with none.
 */
package com.umeng.xp.preload;

import java.util.List;

public interface PreloadListener {
	public void onResult(int status, List promoters);
}
