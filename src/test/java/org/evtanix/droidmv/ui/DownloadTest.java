/*
 * Drives the download queue end to end against the catalogue videos from TestSupport. The tests
 * check what enqueueDownload returns, the progress bar on a row of the "my MV" page, the bytes
 * written to the cache directory, and resuming from a partial file. Each test starts from
 * TestSupport.cleanStart and a newly set-up HomeActivity. The tests assert on the static lists and
 * the running-task map in DownloadManager. Downloads finish in the background, so every check made
 * after one is queued first polls with waitFor.
 */
package org.evtanix.droidmv.ui;

import static org.evtanix.droidmv.TestSupport.catalogue;
import static org.evtanix.droidmv.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.evtanix.droidmv.R;
import org.evtanix.droidmv.TestSupport;
import org.evtanix.droidmv.download.DownloadManager;
import org.evtanix.droidmv.download.DownloadTask;
import org.evtanix.droidmv.model.DownloadRecord;
import org.evtanix.droidmv.model.VideoInfo;
import org.evtanix.droidmv.utils.StrUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
	HomeActivity home;

	@Before
	public void setUp() throws Exception {
		TestSupport.cleanStart();
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/**
	 * Takes the title from the catalogue and points the URL at the catalogue server, so id 5 gives
	 * catalogue.base + "/video/5.mp4". MyMvTest and PersistenceTest reuse this helper.
	 */
	static VideoInfo video(int id) {
		VideoInfo video = new VideoInfo();
		video.setId(id);
		video.setTitle(catalogue.video(id).title);
		video.setVideoUrl(catalogue.base + "/video/" + id + ".mp4");
		return video;
	}

	static File cached(VideoInfo video) {
		// The expected cache file is named after the sanitized full URL, inside the fixed sdcard
		// cache directory.
		return new File("/sdcard/droidMV/video_cache/" + StrUtils.sanitizeName(video.getVideoUrl()));
	}

	@Test
	public void aQueuedVideoDownloadsWithItsProgressAndMovesToDownloaded() throws Exception {
		VideoInfo video = video(5);
		// The test expects 2 for a newly queued video and 0 once it has been downloaded.
		// aVideoAlreadyDownloadingIsNotQueuedAgain expects 1 while the video is still queued.
		assertEquals(2, DownloadManager.enqueueDownload(video));
		home.myMvButton.performClick();
		ExpandableListView groups = home.userCenterList;
		// Child 0 of group 1 is the first downloading row. Its progress bar is expected to show
		// while the download is queued, and this same view should reach 100 at the end.
		View row = home.groupAdapter.getChildView(1, 0, false, null, groups);
		ProgressBar progress = (ProgressBar) row.findViewById(R.id.pb_downloading);
		assertEquals(View.VISIBLE, progress.getVisibility());

		// The record is taken before waiting because finishing moves it from pendingRecords to
		// finishedRecords.
		DownloadRecord record = DownloadManager.pendingRecords.get(0);
		waitFor("the download", () -> record.isFinished());
		assertEquals(100, progress.getProgress());
		assertTrue(DownloadManager.finishedRecords.contains(record));
		assertFalse(DownloadManager.pendingRecords.contains(record));
		assertArrayEquals(catalogue.video(5).body(), Files.readAllBytes(cached(video).toPath()));
		assertEquals(0, DownloadManager.enqueueDownload(video));
	}

	@Test
	public void aVideoUrlWithMoreAfterItsMp4IsCachedUnderTheTrimmedName() throws Exception {
		VideoInfo video = video(8);
		// A query string after ".mp4" must not become part of the cache file name.
		video.setVideoUrl(video.getVideoUrl() + "?from=top");
		assertEquals(2, DownloadManager.enqueueDownload(video));
		waitFor("the download", () -> DownloadManager.finishedRecords.size() == 1);
		// The expected name is built from trimToMp4 of the URL, so "?from=top" is dropped before
		// sanitizing.
		File trimmed = new File("/sdcard/droidMV/video_cache/" + StrUtils.sanitizeName(StrUtils.trimToMp4(video.getVideoUrl())));
		assertArrayEquals(catalogue.video(8).body(), Files.readAllBytes(trimmed.toPath()));
		assertEquals(0, DownloadManager.enqueueDownload(video));
	}

	@Test
	public void aVideoAlreadyDownloadingIsNotQueuedAgain() throws Exception {
		// The blocking task holds the default serial AsyncTask executor until the latch is counted
		// down, so AsyncTask work started after it waits. The second enqueue therefore sees the
		// video still queued.
		CountDownLatch release = new CountDownLatch(1);
		new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				try {
					release.await();
				} catch (InterruptedException e) {
					// Restores the interrupt flag that await cleared when it threw.
					Thread.currentThread().interrupt();
				}
				return null;
			}
		}.execute();
		VideoInfo video = video(6);
		assertEquals(2, DownloadManager.enqueueDownload(video));
		// A second request for a queued URL returns 1, and no second record is added.
		assertEquals(1, DownloadManager.enqueueDownload(video));
		assertEquals(1, DownloadManager.allRecords.size());
		// Releasing the latch and waiting for the download keeps this test's work from running
		// into the next test.
		release.countDown();
		waitFor("the download", () -> DownloadManager.finishedRecords.size() == 1);
	}

	@Test
	public void aStartedDownloadResumesWithARange() throws Exception {
		VideoInfo video = video(7);
		byte[] body = catalogue.video(7).body();
		// The first 40000 bytes go to "<cache path>.tmp". The record's downloaded size matches
		// that file, so the task has only the remaining bytes to fetch.
		int done = 40000;
		FileOutputStream partial = new FileOutputStream(cached(video).getPath() + ".tmp");
		partial.write(body, 0, done);
		partial.close();
		DownloadRecord record = new DownloadRecord();
		record.setVideoInfo(video);
		record.setDownloadedSize(done);
		record.setTotalSize(body.length);
		// The record is put into both lists by hand and queued through enqueue(DownloadTask)
		// instead of enqueueDownload, so its preset sizes are kept.
		DownloadManager.allRecords.add(record);
		DownloadManager.pendingRecords.add(record);

		assertTrue(DownloadManager.enqueue(new DownloadTask(record)));
		// A finished task is expected to leave runningTasks, keyed by its video URL.
		waitFor("the rest of the download", () -> !DownloadManager.runningTasks.containsKey(video.getVideoUrl()));
		assertTrue(record.isFinished());
		assertEquals(body.length, record.getTotalSize());
		// The cache file must equal the whole catalogue body, with the 40000-byte prefix and the
		// fetched rest joined in order.
		assertArrayEquals(body, Files.readAllBytes(cached(video).toPath()));
	}
}
