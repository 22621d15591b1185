/*
 * Keeps the process-wide download state in static fields: a queue of tasks waiting to start, a map
 * of registered tasks by video URL, and the loaded records split into pending and finished lists.
 * enqueueDownload finds or creates the record for a video and wraps it in a DownloadTask. enqueue
 * registers the task under its URL, and schedule starts the next queued task. loadRecords must run
 * before enqueueDownload or removeRecord, because the record lists are null until it fills them;
 * saveAllRecords writes the records back to the database.
 */
package org.evtanix.droidmv.download;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.evtanix.droidmv.database.DatabaseHelper;
import org.evtanix.droidmv.model.DownloadRecord;
import org.evtanix.droidmv.model.VideoInfo;
import org.evtanix.droidmv.ui.HomeActivity;
import org.evtanix.droidmv.utils.StrUtils;

public final class DownloadManager {
	private static String TAG = "VideoDownloadManager";
	/**
	 * Tasks waiting to start; schedule takes them out in arrival order.
	 */
	public static ConcurrentLinkedQueue taskQueue = null;
	/**
	 * Keyed by video URL. A URL found here counts as already downloading and is not queued again;
	 * DownloadTask removes its own entry when it ends.
	 */
	public static ConcurrentHashMap<String, DownloadTask> runningTasks = null;
	/**
	 * pendingRecords and finishedRecords hold the same objects as allRecords, split by their
	 * finished flag.
	 */
	public static List<DownloadRecord> allRecords = null;
	public static List<DownloadRecord> pendingRecords = null;
	public static List<DownloadRecord> finishedRecords = null;

	static {
		if (taskQueue == null) {
			taskQueue = new ConcurrentLinkedQueue();
		}

		if (runningTasks == null) {
			runningTasks = new ConcurrentHashMap<String, DownloadTask>();
		}
	}

	// Returns 0 if already cached, 1 if already downloading, 2 if queued, 3 if not queued.
	public static int enqueueDownload(VideoInfo videoInfo) {
		int result = 0;
		String url = videoInfo.getVideoUrl();
		// A file that already exists at the cache path counts as cached, so no task is created.
		File file = new File(StrUtils.videoCachePath(url));
		if (!file.exists()) {
			DownloadRecord dlRecord = null;
			// Reuses a stored record for the same URL, so a resumed download starts from its saved
			// downloadedSize.
			if (runningTasks.get(url) == null) {
				Iterator it = allRecords.iterator();
				while (it.hasNext()) {
					DownloadRecord record = (DownloadRecord) it.next();
					String uri = record.getVideoInfo().getVideoUrl();
					if (uri.equals(url)) {
						dlRecord = record;
						break;
					}
				}
				if (dlRecord == null) {
					dlRecord = new DownloadRecord();
					dlRecord.setVideoInfo(videoInfo);
					allRecords.add(dlRecord);
					pendingRecords.add(dlRecord);
				}

				DownloadTask task = new DownloadTask(dlRecord);
				task.setListener(HomeActivity.sharedInstance);
				// enqueue returns false, giving 3, if another task for this URL was registered in
				// the meantime.
				if (!enqueue(task)) {
					result = 3;
				} else {
					result = 2;
				}
			} else {
				result = 1;
			}
		} else {
			result = 0;
		}

		return result;
	}

	private synchronized static void schedule() {
		int count = 0;
		// Counts queued tasks that AsyncTask reports as running; at five or more, no new task
		// starts.
		for (DownloadTask downloadTask : (ConcurrentLinkedQueue<DownloadTask>) taskQueue) {
			if (downloadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
				++count;
			}
		}

		if (count < 5) {
			DownloadTask dtask = (DownloadTask) taskQueue
					.poll();
			if (dtask != null) {
				// AsyncTask allows each task to be executed only once.
				dtask.execute(new Void[0]);
			} else if (taskQueue.size() > 0) {
				schedule();
			}
		}
	}

	/**
	 * Writes each record to the database, then empties allRecords. Returns false if allRecords was
	 * never loaded, or if a record could not be saved; then allRecords keeps every record.
	 */
	public static boolean saveAllRecords(Context context) {
		boolean result = false;
		try {
			if (allRecords != null) {
				synchronized (allRecords) {
					boolean saved = true;
					Iterator it = allRecords.iterator();
					while (it.hasNext()) {
						DownloadRecord record = (DownloadRecord) it.next();
						// saveRecord comes before the &&, so every record is tried even after one
						// fails.
						saved = saveRecord(context, record) && saved;
					}
					if (saved) {
						allRecords.clear();
					}
					result = saved;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	private static boolean saveRecord(Context context, DownloadRecord record) {
		boolean result = false;
		try {
			DatabaseHelper.getInstance(context).saveDownload(record);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static boolean enqueue(DownloadTask dtask) {
		boolean result = false;
		dtask.setListener(HomeActivity.sharedInstance);
		// The URL is the key, so a second task for a video already in the map is rejected and
		// false is returned.
		if (runningTasks.get(dtask.getRecord().getVideoInfo().getVideoUrl()) == null) {
			taskQueue.add(dtask);
			runningTasks.put(dtask.getRecord().getVideoInfo().getVideoUrl(),
					dtask);
			schedule();
			result = true;
		}

		return result;
	}

	/**
	 * Loads from the database on the first call, and again once saveAllRecords has emptied the
	 * cached list. Other calls return the cached list.
	 */
	public synchronized static List loadRecords(Context context) {
		if (allRecords == null || allRecords.isEmpty()) {
			allRecords = DatabaseHelper.getInstance(context).getDownloads();
			// Rebuilds both split lists from the loaded records, clearing and refilling list
			// objects that already exist instead of replacing them.
			if (finishedRecords == null) {
				finishedRecords = new ArrayList<DownloadRecord>();
			} else {
				finishedRecords.clear();
			}

			if (pendingRecords == null) {
				pendingRecords = new ArrayList<DownloadRecord>();
			} else {
				pendingRecords.clear();
			}

			Iterator it = allRecords.iterator();
			while (it.hasNext()) {
				DownloadRecord record = (DownloadRecord) it.next();
				if (record.isFinished()) {
					finishedRecords.add(record);
				} else {
					pendingRecords.add(record);
				}
			}
		}
		return allRecords;
	}

	public static void removeRecord(VideoInfo videoInfo) {
		try {
			// Only pending records are searched. The first match by URL is removed from both lists
			// and the loop stops; errors such as unloaded lists are only logged.
			for (int idx = 0; idx < pendingRecords.size(); ++idx) {
				DownloadRecord record = pendingRecords.get(idx);
				if (record.getVideoInfo().getVideoUrl()
						.equals(videoInfo.getVideoUrl())) {
					pendingRecords.remove(idx);
					allRecords.remove(record);
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
