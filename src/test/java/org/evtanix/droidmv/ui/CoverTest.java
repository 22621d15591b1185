/*
 * Tests ImageLoader cover handling against the local catalogue. A cover shown in the featured list
 * is written to the picture cache, and a later load of the same url is served from there without
 * queuing a download. An ImageView that is switched to another cover keeps that cover after the
 * download for its earlier cover completes.
 */
package org.evtanix.droidmv.ui;

import static org.evtanix.droidmv.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import java.io.File;

import org.evtanix.droidmv.R;
import org.evtanix.droidmv.TestSupport;
import org.evtanix.droidmv.utils.ImageLoader;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CoverTest {
	@Before
	public void setUp() throws Exception {
		TestSupport.cleanStart();
	}

	@Test
	public void rowsShowCoversDownloadedOnceIntoThePictureCache() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.mvFeaturedButton.performClick();
		// The catalogue's featured page is expected to hold ten items.
		waitFor("the featured page", () -> home.featuredItems.size() == 10);
		String cover = home.featuredItems.get(0).getCoverUrl();
		File cached = new File(ImageLoader.cachePath(cover));
		ImageView first = (ImageView) home.featuredList.getChildAt(0).findViewById(R.id.imgview_mv_cover);
		waitFor("the first cover", () -> first.getDrawable() != null);
		assertTrue(cached.exists());
		// Lets pending background work finish, so the checks below see only what the second load
		// does.
		TestSupport.drainAsyncTasks();

		ImageView again = new ImageView(home);
		ImageLoader.loadImage(cover, again);
		// The drawable being set right away shows the cover came from the cache, and the empty
		// downloadQueue shows no fetch was queued.
		assertNotNull(again.getDrawable());
		assertEquals(0, ImageLoader.downloadQueue.size());
	}

	@Test
	public void aRowReusedForAnotherCoverKeepsThatCover() throws Exception {
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		String shown = TestSupport.catalogue.base + "/cover/1.jpg?row=1";
		String left = TestSupport.catalogue.base + "/cover/2.jpg?row=1";
		ImageView other = new ImageView(home);
		// Loading shown once puts it in the cache, so the row's later request for it is served at
		// once.
		ImageLoader.loadImage(shown, other);
		waitFor("the first cover", () -> other.getDrawable() != null);

		ImageView row = new ImageView(home);
		// The row first asks for left, whose download starts, and is then switched to shown, which
		// is set from the cache at once.
		ImageLoader.loadImage(left, row);
		ImageLoader.loadImage(shown, row);
		Bitmap cover = ((BitmapDrawable) row.getDrawable()).getBitmap();
		// After left's download has finished and been cached, the row must still show shown's
		// bitmap, and left must no longer be pending.
		TestSupport.drainAsyncTasks();
		assertTrue(new File(ImageLoader.cachePath(left)).exists());
		assertSame(cover, ((BitmapDrawable) row.getDrawable()).getBitmap());
		assertFalse(ImageLoader.pendingDownloads.containsKey(left));
	}
}
