/*
 * Exercises the search bar, which setUp opens before each test. A search can start from the search
 * button or the Enter key. The tests expect exactly two matches for the given keywords, and a
 * blank keyword makes no request.
 */
package org.evtanix.droidmv.ui;

import static org.evtanix.droidmv.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import org.evtanix.droidmv.R;
import org.evtanix.droidmv.TestSupport;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	HomeActivity home;
	EditText keyword;

	@Before
	public void setUp() throws Exception {
		TestSupport.cleanStart();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		keyword = (EditText) home.findViewById(R.id.edittext_searchkeyword);
		home.findViewById(R.id.imagebutton_search).performClick();
	}

	@Test
	public void theSearchButtonListsMatchesWithoutTheKeywordTitles() throws Exception {
		assertEquals(View.VISIBLE, home.searchLayerView.getVisibility());
		assertEquals(View.GONE, home.normalLayerView.getVisibility());
		keyword.setText("王小雨");
		home.findViewById(R.id.imagebutton_do_search).performClick();
		// Waits on the adapter count rather than the list, so the results must also have reached
		// the adapter.
		waitFor("the matches", () -> home.searchAdapter.getCount() == 2);
		assertEquals("小雨的心事", home.resultItems.get(0).getTitle());
		assertEquals("月光下的歌", home.resultItems.get(1).getTitle());
	}

	@Test
	public void enterSearchesToo() throws Exception {
		keyword.setText("Lily");
		// A key-down Enter on the keyword field starts the same search as the button.
		keyword.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		waitFor("the matches", () -> home.resultItems.size() == 2);
		assertEquals("Lily Parker", home.resultItems.get(0).getArtistName());
	}

	@Test
	public void anEmptyKeywordOnlyAsksForOne() {
		// A keyword of only spaces counts as empty. It shows the prompt toast and no request is
		// counted.
		keyword.setText("  ");
		home.findViewById(R.id.imagebutton_do_search).performClick();
		assertEquals("请输入搜索关键字 !", ShadowToast.getTextOfLatestToast());
		assertEquals(0, home.getSearchCount("  "));
	}
}
