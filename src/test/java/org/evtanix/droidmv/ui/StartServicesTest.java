/*
 * Checks what HomeActivity does with the ad switch and the update check when it starts. The online
 * ad value is read from the "umeng_online_config" preferences. The test expects it in
 * MvConfig.ENNABLE_AD and saved through PreferenceUtils, with the saved value used when no online
 * value exists. The update callback should show a prompt only for an available update.
 */
package org.evtanix.droidmv.ui;

import static org.evtanix.droidmv.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.evtanix.droidmv.MvConfig;
import org.evtanix.droidmv.TestSupport;
import org.evtanix.droidmv.utils.PreferenceUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** What the home screen asks of the analytics and update services when it starts. */
@RunWith(RobolectricTestRunner.class)
public class StartServicesTest {
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.cleanStart();
	}

	private void onlineAdSwitch(String value) {
		// commit writes synchronously, so the activity built right after reads the new value.
		context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE).edit().putString("ad_switch", value).commit();
	}

	@Test
	public void theOnlineAdSwitchIsAppliedAndSaved() {
		// "1" turns ads on and "0" turns them off, and each value is saved. The second activity
		// overwrites the same static flag.
		onlineAdSwitch("1");
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertTrue(MvConfig.ENNABLE_AD);
		assertEquals("1", PreferenceUtils.getAdSwitch(context));

		onlineAdSwitch("0");
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertFalse(MvConfig.ENNABLE_AD);
		assertEquals("0", PreferenceUtils.getAdSwitch(context));
	}

	@Test
	public void withoutAnOnlineValueTheSavedSwitchHolds() {
		// With only the saved switch set to "1", starting the activity still turns ads on.
		PreferenceUtils.setAdSwitch(context, "1");
		Robolectric.buildActivity(HomeActivity.class).setup();
		assertTrue(MvConfig.ENNABLE_AD);
	}

	@Test
	public void anUnansweredUpdateCheckPromptsNothing() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		final List<Integer> statuses = new ArrayList<Integer>();
		final UmengCallbackListener listener = new UmengCallbackListener(home);
		// The wrapper records each status and then forwards it to the app's listener. The test can
		// then see that the check returned NO_ANSWER and that no dialog followed.
		com.umeng.update.UpdateAgent.setUpdateListener(new com.umeng.update.UpdateListener() {
			@Override
			public void onUpdateReturned(int status, com.umeng.update.UpdateResponse info) {
				statuses.add(status);
				listener.onUpdateReturned(status, info);
			}
		});
		com.umeng.update.UpdateAgent.update(home);
		waitFor("the update check", () -> statuses.size() == 1);
		assertEquals(Integer.valueOf(com.umeng.update.UpdateStatus.NO_ANSWER), statuses.get(0));
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void anUpdateShowsThePrompt() {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		// A hand-made response with an update available is sent straight to the listener. The
		// prompt shows the update log as its message and includes the version in its title.
		com.umeng.update.UpdateResponse info = new com.umeng.update.UpdateResponse();
		info.hasUpdate = true;
		info.version = "2.0";
		info.updateLog = "更快的下载";
		new UmengCallbackListener(home).onUpdateReturned(com.umeng.update.UpdateStatus.HAS_UPDATE, info);
		AlertDialog prompt = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(prompt.isShowing());
		assertEquals("更快的下载", shadowOf(prompt).getMessage().toString());
		assertTrue(shadowOf(prompt).getTitle().toString().contains("2.0"));
	}
}
