/*
 * Opens the about screen from HomeActivity's menu and checks its feedback address. Clicking the
 * address starts an ACTION_SEND intent to that address. When no activity can take the intent, a
 * toast asks the user to check the mail client settings.
 */
package org.evtanix.droidmv.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.evtanix.droidmv.R;
import org.evtanix.droidmv.TestSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutUsTest {
	@Before
	public void setUp() throws Exception {
		// Resets app statics and the cache folder before each test.
		TestSupport.cleanStart();
	}

	@Test
	public void theHomeMenuOpensItAndTheAddressStartsAMailOrSaysThereIsNoMailApp() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		shadowOf(home).clickMenuItem(R.id.menu_about);
		// Robolectric records the started activity without launching it, so the about screen is
		// built from the captured intent below.
		Intent opened = shadowOf(home).getNextStartedActivity();
		assertEquals(AboutUsActivity.class.getName(), opened.getComponent().getClassName());
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, opened).setup().get();
		TextView address = (TextView) about.findViewById(R.id.tv_report_to);
		assertEquals("feedback@mail.example", address.getText().toString());
		address.performClick();
		Intent mail = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

		// With checkActivities(true), Robolectric makes startActivity throw when no registered
		// activity resolves the intent, so the second click takes the no-mail-app path and shows
		// the toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		address.performClick();
		assertEquals("请您检查手机邮件客户端设置,谢谢!", ShadowToast.getTextOfLatestToast());
	}
}
