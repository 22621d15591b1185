/*
 * Checks that AdManager.loadAd hands result code 0 to its AdStateListener within 20 seconds.
 */
package com.umeng.ad;

import static org.junit.Assert.assertEquals;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
	@Test
	public void withoutAnAdServiceLoadingReportsNoAds() throws Exception {
		// The listener may be called on another thread, so results go through a blocking queue
		// that the test thread waits on.
		final BlockingQueue<Integer> results = new LinkedBlockingQueue<Integer>();
		AdManager.loadAd(RuntimeEnvironment.getApplication(), "client", "slot", AdConfig.TYPE_AD, new AdStateListener() {
			@Override
			public void onResult(int resultCode) {
				results.add(resultCode);
			}
		});
		// poll returns null when no result arrives within 20 seconds, and that null fails the
		// assertEquals.
		assertEquals(Integer.valueOf(0), results.poll(20, TimeUnit.SECONDS));
	}
}
