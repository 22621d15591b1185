/*
 * Verifies that favourites and download records go to DatabaseHelper when the activity is
 * destroyed, and are read back when a new one starts. Saving is keyed by video URL, and favourites
 * survive a stop and restart. setUp runs the activity's start-up work with drainAsyncTasks, so the
 * tests change the lists only after loading has finished. Saving and loading are asynchronous, so
 * the checks poll the database or the new activity with waitFor.
 */
package org.evtanix.droidmv.ui;

import static org.evtanix.droidmv.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.List;

import org.evtanix.droidmv.TestSupport;
import org.evtanix.droidmv.database.DatabaseHelper;
import org.evtanix.droidmv.download.DownloadManager;
import org.evtanix.droidmv.model.DownloadRecord;
import org.evtanix.droidmv.model.VideoInfo;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PersistenceTest {
	ActivityController<HomeActivity> controller;
	HomeActivity home;
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		TestSupport.cleanStart();
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		home = controller.get();
		TestSupport.drainAsyncTasks();
	}

	@Test
	public void favouritesAndDownloadsAreStoredOnDestroyAndReadBackAtStart() throws Exception {
		home.favoriteItems.add(DownloadTest.video(11));
		// This partly downloaded record is 500 of 2000 bytes and is not finished. After a restart
		// it should reappear as pending.
		DownloadRecord record = MyMvTest.record(DownloadTest.video(12));
		record.setDownloadedSize(500);
		record.setTotalSize(2000);
		DownloadManager.allRecords.add(record);
		// The saves are triggered by destroy, and the test waits because they finish in the
		// background.
		controller.pause().stop().destroy();
		DatabaseHelper database = DatabaseHelper.getInstance(context);
		waitFor("the saved lists", () -> database.getFavorites().size() == 1 && database.getDownloads().size() == 1);

		HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor("the favourites", () -> again.favoriteItems.size() == 1);
		assertEquals(DownloadTest.video(11).getVideoUrl(), again.favoriteItems.get(0).getVideoUrl());
		// The saved title must come back as the catalogue title of video 11.
		assertEquals("小雨的心事", again.favoriteItems.get(0).getTitle());
		// The restored unfinished record is expected at the end of pendingRecords, with its URL
		// and both sizes unchanged.
		DownloadRecord read = DownloadManager.pendingRecords.get(DownloadManager.pendingRecords.size() - 1);
		assertEquals(record.getVideoInfo().getVideoUrl(), read.getVideoInfo().getVideoUrl());
		assertEquals(500, read.getDownloadedSize());
		assertEquals(2000, read.getTotalSize());
		assertFalse(read.isFinished());
	}

	@Test
	public void recordsAreUpdatedByTheirUrl() {
		DatabaseHelper database = DatabaseHelper.getInstance(context);
		VideoInfo video = DownloadTest.video(13);
		// Saving a favourite again under the same URL updates the title instead of adding a row,
		// and both saves return true.
		assertTrue(database.saveFavorite(video));
		video.setTitle("new title");
		assertTrue(database.saveFavorite(video));
		List<VideoInfo> favourites = database.getFavorites();
		assertEquals(1, favourites.size());
		assertEquals("new title", favourites.get(0).getTitle());
		VideoInfo sameIdOtherUrl = DownloadTest.video(13);
		sameIdOtherUrl.setVideoUrl("http://127.0.0.1:1/other.mp4");
		// A favourite with the same id but another URL is expected to be refused, so the save
		// returns false.
		assertFalse(database.saveFavorite(sameIdOtherUrl));

		DownloadRecord record = MyMvTest.record(video);
		// A second save of the same download record replaces the first, carrying the finished flag
		// and the 3000-byte size.
		database.saveDownload(record);
		record.setFinished(true);
		record.setDownloadedSize(3000);
		record.setTotalSize(3000);
		database.saveDownload(record);
		List<DownloadRecord> downloads = database.getDownloads();
		assertEquals(1, downloads.size());
		assertTrue(downloads.get(0).isFinished());
		assertEquals(3000, downloads.get(0).getDownloadedSize());
	}

	@Test
	public void favouritesStayWhenThePlayerCloses() throws Exception {
		home.favoriteItems.add(DownloadTest.video(14));
		// Stopping and then restarting, as when returning from the player, must neither clear nor
		// duplicate the favourite list.
		controller.pause().stop();
		controller.restart().resume();
		TestSupport.drainAsyncTasks();
		assertEquals(1, home.favoriteItems.size());
		assertEquals(DownloadTest.video(14).getVideoUrl(), home.favoriteItems.get(0).getVideoUrl());
	}
}
