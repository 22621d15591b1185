package org.evtanix.droidmv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import catalogue.CatalogueServer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.evtanix.droidmv.database.DatabaseHelper;
import org.evtanix.droidmv.download.DownloadManager;
import org.evtanix.droidmv.utils.ImageLoader;

/**
 * What every test does first, and the wait for background work. App statics live across the
 * tests of one sandbox, so each test starts from a clean app: no database, no download lists,
 * no caches under /sdcard/droidMV/.
 */
public final class TestSupport {
	public static CatalogueServer catalogue;

	/**
	 * Starts a new catalogue server and resets every app static the tests touch. Close the
	 * database singleton before nulling it, so the next getInstance opens a fresh helper on the
	 * emptied storage.
	 */
	public static void cleanStart() throws Exception {
		catalogue = CatalogueServer.start();
		// The field is read by reflection, so renaming it in DatabaseHelper breaks every test at
		// setup.
		Field instance = DatabaseHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		if (instance.get(null) != null) {
			((DatabaseHelper) instance.get(null)).close();
			instance.set(null, null);
		}
		DownloadManager.allRecords = null;
		DownloadManager.pendingRecords = null;
		DownloadManager.finishedRecords = null;
		DownloadManager.runningTasks.clear();
		DownloadManager.taskQueue.clear();
		ImageLoader.pendingDownloads.clear();
		ImageLoader.downloadQueue.clear();
		ImageLoader.activeDownloads = 0;
		// Ads start off in each test. StartServicesTest checks that the saved or online switch
		// turns them on.
		MvConfig.ENNABLE_AD = false;
		delete(new File("/sdcard/droidMV"));
	}

	/** Runs the main looper until the condition holds; fails after 20 seconds. */
	public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 20000;
		while (true) {
			// Idling runs the work posted to the main thread, such as AsyncTask results, before
			// each check. The sleep gives background threads time to move on.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				fail("timed out waiting for " + what);
			}
			Thread.sleep(20);
		}
	}

	/** Waits until the AsyncTasks queued so far have finished and delivered their results. */
	public static void drainAsyncTasks() throws InterruptedException {
		// A one-element array lets the anonymous task set the flag.
		final boolean[] done = { false };
		// execute() runs tasks one at a time in submission order. This empty task's onPostExecute
		// therefore runs only after every task queued before it.
		new AsyncTask<Object, Object, Object>() {
			@Override
			protected Object doInBackground(Object... params) {
				return null;
			}

			@Override
			protected void onPostExecute(Object result) {
				done[0] = true;
			}
		}.execute();
		waitFor("the queued background work", () -> done[0]);
	}

	private static void delete(File file) {
		// listFiles gives null for a plain file or a missing path, which ends the recursion.
		// Children go first because a directory must be empty to delete. Failed deletes are
		// ignored.
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
