/*
 * Checks the home screen layout and its navigation. It starts with a four-page scroll layout and a
 * tab bar, and switches pages by swipe or tab. The featured list loads pages at its end. Category
 * and search results replace the pages, and the back key unwinds the open layers one at a time
 * before asking to exit. Each test starts from TestSupport.cleanStart and a new activity. Lists
 * are filled in the background, so the checks poll with waitFor before reading the item lists.
 * latestPopup is shared with MenuTest and MyMvTest.
 */
package org.evtanix.droidmv.ui;

import static org.evtanix.droidmv.TestSupport.catalogue;
import static org.evtanix.droidmv.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;

import catalogue.CatalogueServer;

import java.util.HashSet;
import java.util.Set;

import org.evtanix.droidmv.R;
import org.evtanix.droidmv.TestSupport;
import org.evtanix.droidmv.model.VideoInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	HomeActivity home;

	@Before
	public void setUp() throws Exception {
		TestSupport.cleanStart();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/**
	 * Reads the popup that Robolectric's shadow application recorded last. Each new long press
	 * replaces it, so callers see the menu they just opened.
	 */
	static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private void back() {
		// Only a key-down event is sent, so the activity must react to key down rather than key
		// up.
		home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void startsWithFourPagesAndTheTabBar() {
		// The pages are, in order: the category buttons at 0, the featured list at 1, the random
		// list at 2, and the my MV expandable list at 3.
		assertEquals(4, home.scrollLayout.getChildCount());
		assertTrue(home.scrollLayout.getChildAt(0).findViewById(R.id.button_singer_boy) != null);
		assertTrue(home.scrollLayout.getChildAt(1) == home.featuredList);
		assertTrue(home.scrollLayout.getChildAt(2) == home.randomList);
		assertTrue(home.scrollLayout.getChildAt(3).findViewById(R.id.expandableListView) instanceof ExpandableListView);
		assertEquals(0, home.scrollLayout.getCurrentScreen());
		assertEquals(View.VISIBLE, home.findViewById(R.id.toolsIndicatorLayer).getVisibility());
		assertEquals("我的MV", home.myMvButton.getText().toString());
		assertEquals("DroidMV", home.labelView.getText().toString());
	}

	@Test
	public void aSwipeOpensTheFeaturedPageAndATabTheRandomPage() throws Exception {
		// The swipe starts at x=300 and makes four moves of 60 px, 10 ms apart, then lifts at x=60
		// after 50 ms. That is 240 px to the left, expected to advance one screen from 0 to 1.
		long t = SystemClock.uptimeMillis();
		int y = 200;
		home.scrollLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, y, 0));
		for (int i = 1; i <= 4; i++) {
			home.scrollLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 300 - i * 60, y, 0));
		}
		home.scrollLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 60, y, 0));
		assertEquals(1, home.scrollLayout.getCurrentScreen());
		// Landing on the featured page starts loading its first page of ten videos.
		waitFor("the featured page", () -> home.featuredItems.size() == 10);
		assertEquals("晴天的约定", home.featuredItems.get(0).getTitle());
		assertEquals(10, home.featuredList.getAdapter().getCount());

		// The random tab jumps straight to screen 2 and loads six videos.
		home.mvRandomButton.performClick();
		assertEquals(2, home.scrollLayout.getCurrentScreen());
		waitFor("six random videos", () -> home.randomItems.size() == 6);
		assertEquals(6, home.randomList.getAdapter().getCount());
	}

	@Test
	public void theFeaturedListLoadsItsNextPageAtTheEnd() throws Exception {
		home.mvFeaturedButton.performClick();
		waitFor("the first page", () -> home.featuredItems.size() == 10);
		// Selects row 9, the last one of the first page, and waits until layout shows it.
		// Robolectric sends no real scroll, so the idle callback is called directly.
		home.featuredList.setSelection(9);
		waitFor("the list's end", () -> home.featuredList.getLastVisiblePosition() == 9);
		home.onScrollStateChanged(home.featuredList, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// The idle callback at the last row appends the next ten videos, so item 16 comes from the
		// second page.
		waitFor("the second page", () -> home.featuredItems.size() == 20);
		assertEquals("Spring Rain", home.featuredItems.get(16).getTitle());
	}

	@Test
	public void aCategoryButtonListsThatCategory() throws Exception {
		// A category button is expected to set the label, show the result list and hide the tab
		// indicator layer.
		home.singerBoyButton.performClick();
		assertEquals("男歌手", home.labelView.getText().toString());
		assertEquals(View.VISIBLE, home.resultList.getVisibility());
		assertEquals(View.GONE, home.findViewById(R.id.toolsIndicatorLayer).getVisibility());
		waitFor("the category's videos", () -> home.resultItems.size() > 0);
		Set<String> boys = new HashSet<String>();
		// Collects the catalogue titles whose singer is "BOY". Every result must be in this set,
		// and the assertion message names any title that is not.
		for (CatalogueServer.Video video : catalogue.videos) {
			if (video.singer.equals("BOY")) {
				boys.add(video.title);
			}
		}
		for (VideoInfo video : home.resultItems) {
			assertTrue(video.getTitle(), boys.contains(video.getTitle()));
		}
		assertEquals(home.resultItems.size(), home.resultList.getAdapter().getCount());
	}

	@Test
	public void theSearchBarsButtonsLoadTheSearchAgain() throws Exception {
		home.findViewById(R.id.imagebutton_search).performClick();
		((android.widget.EditText) home.findViewById(R.id.edittext_searchkeyword)).setText("i");
		home.findViewById(R.id.imagebutton_do_search).performClick();
		waitFor("the first page", () -> home.resultItems.size() == 10);
		// The "more" button clears the results at once, then starts a second request for the same
		// keyword. getSearchCount("i") counts these requests.
		home.findViewById(R.id.imagebutton_more).performClick();
		assertEquals(0, home.resultItems.size());
		waitFor("the second page", () -> home.getSearchCount("i") == 2);
		// In the search bar, the back image button also reloads, so it makes the third request for
		// "i".
		home.findViewById(R.id.imagebutton_back).performClick();
		waitFor("the third page", () -> home.getSearchCount("i") == 3);
	}

	@Test
	public void backClosesTheSearchBarThenTheResultsThenAPopupThenAsksToExit() throws Exception {
		home.findViewById(R.id.imagebutton_search).performClick();
		assertEquals(View.VISIBLE, home.searchLayerView.getVisibility());
		// The first back closes the search bar and returns to the normal layer, with no results
		// shown.
		back();
		assertEquals(View.GONE, home.searchLayerView.getVisibility());
		assertEquals(View.VISIBLE, home.normalLayerView.getVisibility());
		assertEquals(View.GONE, home.resultList.getVisibility());

		home.areaJpButton.performClick();
		assertEquals("日本", home.labelView.getText().toString());
		// With category results open, back restores the app label, hides the results and brings
		// back the tab indicator.
		back();
		assertEquals("DroidMV", home.labelView.getText().toString());
		assertEquals(View.GONE, home.resultList.getVisibility());
		assertEquals(View.VISIBLE, home.findViewById(R.id.toolsIndicatorLayer).getVisibility());

		home.mvFeaturedButton.performClick();
		waitFor("the featured page", () -> home.featuredItems.size() > 0);
		ListView list = home.featuredList;
		// Calls the long-click listener directly with a null view at position 0 to open the row
		// menu. The next back should only close this popup.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		assertTrue(latestPopup().isShowing());
		back();
		assertFalse(latestPopup().isShowing());

		// With nothing else open, back shows the exit dialog. The negative button dismisses it and
		// leaves the activity running.
		back();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("取消", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		assertFalse(home.isFinishing());
		back();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("退出", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the positive click posted before the test checks
		// isFinishing.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(home.isFinishing());
	}
}
