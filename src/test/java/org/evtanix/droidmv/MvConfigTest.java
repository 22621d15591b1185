/*
 * Checks MvConfig.prepare: a field that names a set system property is replaced by the property's
 * value, and a field that names an unset property keeps the name.
 */
package org.evtanix.droidmv;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MvConfigTest {
	@Test
	public void prepareResolvesAKeyWithAPropertyAndLeavesOneWithout() {
		// The fields are static and shared with other tests in the sandbox, so their original
		// values are saved here and restored in finally.
		String category = MvConfig.CATEGORY;
		String featured = MvConfig.FEATURED;
		try {
			System.setProperty("MV_TEST_SET_KEY", "http://127.0.0.1:1/channel?%g%a%p");
			MvConfig.CATEGORY = "MV_TEST_SET_KEY";
			MvConfig.FEATURED = "MV_TEST_UNSET_KEY";
			MvConfig.prepare();
			assertEquals("http://127.0.0.1:1/channel?%g%a%p", MvConfig.CATEGORY);
			assertEquals("MV_TEST_UNSET_KEY", MvConfig.FEATURED);
		} finally {
			MvConfig.CATEGORY = category;
			MvConfig.FEATURED = featured;
		}
	}
}
