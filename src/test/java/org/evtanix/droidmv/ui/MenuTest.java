/*
 * Covers the featured list's per-row play button and the popup menu that a long press opens. The
 * menu's options are found by integer tag: 0 plays, 1 queues a download and 2 adds a favourite.
 * Each option is expected to close the menu. setUp opens the featured page and waits for its first
 * ten items, so rows 0 to 9 exist before any test touches them.
 */
package org.evtanix.droidmv.ui;

import static org.evtanix.droidmv.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.evtanix.droidmv.R;
import org.evtanix.droidmv.TestSupport;
import org.evtanix.droidmv.download.DownloadManager;
import org.evtanix.droidmv.model.VideoInfo;
import org.evtanix.droidmv.videoplayer.VideoPlayerActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	HomeActivity home;

	@Before
	public void setUp() throws Exception {
		TestSupport.cleanStart();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.mvFeaturedButton.performClick();
		waitFor("the featured page", () -> home.featuredItems.size() == 10);
	}

	/** Long-presses a row of the featured list; the menu that opens. */
	PopupWindow longPress(int position) {
		ListView list = home.featuredList;
		// Passes the row view at that position and uses the position as the id as well. Children
		// are counted from the first visible row, which here is row 0.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
		PopupWindow menu = HomeActivityTest.latestPopup();
		assertTrue(menu.isShowing());
		return menu;
	}

	static void choose(PopupWindow menu, int option) {
		// The boxed Integer tag is matched with equals, so option 0, 1 or 2 finds the view that
		// was tagged with that number.
		menu.getContentView().findViewWithTag(option).performClick();
	}

	void assertPlayerStartedOn(String url) {
		// Each getNextStartedActivity call consumes one started intent, so successive calls check
		// launches in the order they happened.
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(url, started.getStringExtra("url"));
	}

	@Test
	public void theRowsPlayButtonAndTheMenusPlayOpenThePlayer() {
		VideoInfo second = home.featuredItems.get(1);
		View row = home.featuredList.getChildAt(1);
		row.findViewById(R.id.imgview_mv_play).performClick();
		assertPlayerStartedOn(second.getVideoUrl());

		PopupWindow menu = longPress(2);
		// The play option's label includes its two leading spaces, and the test checks them
		// exactly.
		assertEquals("  播放", ((android.widget.TextView) menu.getContentView().findViewWithTag(0)).getText().toString());
		choose(menu, 0);
		assertPlayerStartedOn(home.featuredItems.get(2).getVideoUrl());
		assertFalse(menu.isShowing());
	}

	@Test
	public void favouriteAddsOnceAndClosesTheMenuEachTime() {
		PopupWindow menu = longPress(3);
		// Favouriting the same row twice shows a different second toast and leaves one entry. The
		// stored entry is compared by its video URL.
		choose(menu, 2);
		assertEquals("成功收藏", ShadowToast.getTextOfLatestToast());
		assertEquals(1, home.favoriteItems.size());
		assertEquals(home.featuredItems.get(3).getVideoUrl(), home.favoriteItems.get(0).getVideoUrl());
		assertFalse(menu.isShowing());

		menu = longPress(3);
		choose(menu, 2);
		assertEquals("已经收藏过了", ShadowToast.getTextOfLatestToast());
		assertEquals(1, home.favoriteItems.size());
		assertFalse(menu.isShowing());
	}

	@Test
	public void downloadQueuesTheVideo() {
		PopupWindow menu = longPress(0);
		// After the download option, the first record in allRecords must hold row 0's video URL.
		choose(menu, 1);
		assertEquals("添加到下载队列", ShadowToast.getTextOfLatestToast());
		assertEquals(home.featuredItems.get(0).getVideoUrl(),
				DownloadManager.allRecords.get(0).getVideoInfo().getVideoUrl());
		assertFalse(menu.isShowing());
	}
}
