/*
 * Tests the "my MV" page, an expandable list with three groups: downloaded at 0, downloading at 1
 * and favourites at 2. setUp opens the page and waits for the group header views. The tests then
 * put records straight into DownloadManager's lists or into favoriteItems. clickFirstRow refreshes
 * the adapter, opens the group and clicks its first child. The popup that this click opens is
 * driven through the option tags from MenuTest.
 */
package org.evtanix.droidmv.ui;

import static org.evtanix.droidmv.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;

import org.evtanix.droidmv.TestSupport;
import org.evtanix.droidmv.download.DownloadManager;
import org.evtanix.droidmv.model.DownloadRecord;
import org.evtanix.droidmv.model.VideoInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyMvTest {
	HomeActivity home;
	ExpandableListView groups;

	@Before
	public void setUp() throws Exception {
		TestSupport.cleanStart();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.myMvButton.performClick();
		groups = home.userCenterList;
		// The header fields are created when the adapter builds the group views, which happens
		// after layout.
		waitFor("the group headers", () -> home.favoriteHeader != null);
	}

	/**
	 * Builds a record with only its video set, and no sizes or finished flag. PersistenceTest
	 * reuses it.
	 */
	static DownloadRecord record(VideoInfo video) {
		DownloadRecord record = new DownloadRecord();
		record.setVideoInfo(video);
		return record;
	}

	/** Opens a group from its header, when it is closed, and clicks its first row. */
	void clickFirstRow(int group) throws Exception {
		// The adapter is notified because records were added straight to the static lists. The
		// wait for three children ensures all three group rows are laid out.
		home.groupAdapter.notifyDataSetChanged();
		waitFor("the headers", () -> groups.getChildCount() >= 3);
		if (!groups.isGroupExpanded(group)) {
			(group == 0 ? home.downloadedHeader : group == 1 ? home.downloadingHeader : home.favoriteHeader).performClick();
		}
		assertTrue(groups.isGroupExpanded(group));
		// Turns child 0 of the group into a flat list position that counts the headers and open
		// children above it. For example, child 0 of group 1 with group 0 closed is at flat
		// position 2.
		long packed = ExpandableListView.getPackedPositionForChild(group, 0);
		int position = groups.getFlatListPosition(packed);
		groups.performItemClick(null, position, 0);
	}

	@Test
	public void theHeadersOpenAndCloseTheirGroups() throws Exception {
		// Opening one group through its header is expected to leave the other groups closed.
		home.favoriteHeader.performClick();
		assertTrue(groups.isGroupExpanded(2));
		assertFalse(groups.isGroupExpanded(0));
		// The header views are rebuilt after expanding, so the test waits until the new favourite
		// header is attached before clicking its indicator.
		waitFor("new headers", () -> home.favoriteHeader.getParent() != null);
		home.favoriteIndicator.performClick();
		assertFalse(groups.isGroupExpanded(2));
		home.downloadedHeader.performClick();
		assertTrue(groups.isGroupExpanded(0));
		assertFalse(groups.isGroupExpanded(1));
	}

	@Test
	public void aDownloadedRowPlaysTheLocalFile() throws Exception {
		VideoInfo video = DownloadTest.video(3);
		// A finished record is expected to play from its cached local file path, not from its
		// remote URL.
		DownloadManager.finishedRecords.add(record(video));
		clickFirstRow(0);
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(DownloadTest.cached(video).getPath(), started.getStringExtra("url"));
	}

	@Test
	public void aDownloadingRowOffersDownloadAndRemove() throws Exception {
		DownloadRecord pending = record(DownloadTest.video(4));
		DownloadManager.allRecords.add(pending);
		DownloadManager.pendingRecords.add(pending);
		clickFirstRow(1);
		PopupWindow menu = HomeActivityTest.latestPopup();
		// On a downloading row, option 0 starts the task at once, keyed by URL in runningTasks.
		// The test then waits for it to finish so it does not overlap the next part.
		MenuTest.choose(menu, 0);
		assertEquals("添加到下载队列", ShadowToast.getTextOfLatestToast());
		assertTrue(DownloadManager.runningTasks.containsKey(pending.getVideoInfo().getVideoUrl()));
		assertFalse(menu.isShowing());
		waitFor("the download", () -> pending.isFinished());

		DownloadRecord other = record(DownloadTest.video(8));
		DownloadManager.allRecords.add(other);
		DownloadManager.pendingRecords.add(other);
		clickFirstRow(1);
		// Option 1 removes the record from both pendingRecords and allRecords.
		MenuTest.choose(HomeActivityTest.latestPopup(), 1);
		assertFalse(DownloadManager.pendingRecords.contains(other));
		assertFalse(DownloadManager.allRecords.contains(other));
	}

	@Test
	public void aFavouriteOffersPlayDownloadAndRemove() throws Exception {
		VideoInfo video = DownloadTest.video(9);
		// Each chosen option closes the menu, so the row is clicked again before each of play (0),
		// download (1) and remove (2).
		home.favoriteItems.add(video);
		clickFirstRow(2);
		MenuTest.choose(HomeActivityTest.latestPopup(), 0);
		assertEquals(video.getVideoUrl(), shadowOf(home).getNextStartedActivity().getStringExtra("url"));

		clickFirstRow(2);
		MenuTest.choose(HomeActivityTest.latestPopup(), 1);
		assertEquals("添加到下载队列", ShadowToast.getTextOfLatestToast());

		clickFirstRow(2);
		MenuTest.choose(HomeActivityTest.latestPopup(), 2);
		assertEquals(0, home.favoriteItems.size());
	}
}
