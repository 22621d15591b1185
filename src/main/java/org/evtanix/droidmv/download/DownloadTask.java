/*
 * Downloads one video in the background into a ".tmp" file next to its cache path, then renames it
 * to the cache path. It resumes from the record's downloadedSize with an HTTP Range request,
 * writes each chunk at its offset in a file sized to the total, and after each chunk updates the
 * record and publishes a percent. When the task ends it leaves DownloadManager's running map. If
 * the downloaded and total sizes are equal, it moves the record to the finished list and notifies
 * the listener. The cancelled flag is checked before connecting, before writing and on every read.
 */
package org.evtanix.droidmv.download;

import android.os.AsyncTask;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

import org.evtanix.droidmv.model.DownloadRecord;
import org.evtanix.droidmv.utils.StrUtils;

public final class DownloadTask extends AsyncTask {

	private static String TAG = "VideoDownloadTask";
	/**
	 * Reads use a buffer four times this size, which is 16384 bytes.
	 */
	private static int BUFFER_SIZE = 1024*4;
	/**
	 * Volatile, so the background thread sees a write made on another thread.
	 */
	private volatile boolean cancelled = false;
	private DownloadRecord record;
	private ProgressBar progressBar;
	private DownloadListener listener;

	public DownloadTask(DownloadRecord record) {
		this.record = record;
	}

	private boolean downloadFile() {
		if (cancelled) {
			return false;
		}

		RandomAccessFile rFile = null;
		InputStream in = null;
		HttpURLConnection conn = null;
		try {
			// The size stored before this run. A value of 0 means the size is not known yet.
			long total = this.record.getTotalSize();

			// Both the request and the ".tmp" path below use the URL after StrUtils.trimToMp4.
			String url = StrUtils.trimToMp4(this.record.getVideoInfo()
					.getVideoUrl());

			URL downloadUrl = new URL(url);

			int num = 0;
			// Unknown total size: retry until the server reports a content length
			long size = total;
			if (size < 1) {
				// Each try opens a new connection and closes the previous one. After 20 tries with
				// no positive length, the stored total stays as it was.
				do {
					if (conn != null) {
						conn.disconnect();
					}
					conn = (HttpURLConnection) downloadUrl.openConnection();

					conn.setRequestMethod("GET");

					long contentLen = conn.getContentLength();
						++num;
					if (contentLen > 0) {
						this.record.setTotalSize(contentLen);
						break;
					}
				} while (size < 1 && num < 20);
			}

			if (conn != null) {
				conn.disconnect();
			}
			// A fresh connection carries the range request, because the probe connections are
			// closed.
			conn = (HttpURLConnection) downloadUrl.openConnection();

			conn.setRequestMethod("GET");

			// Asks for bytes from the downloaded size onward; with 0 downloaded and a total of
			// 1000 the header is "bytes=0-1000".
			conn.setRequestProperty(
					"Range",
					"bytes=" + this.record.getDownloadedSize() + "-"
							+ this.record.getTotalSize());

			// With a range request this is the length of the remaining part, so the total is what
			// is already downloaded plus that.
			size = conn.getContentLength();
			if (size > 0) {
				this.record.setTotalSize(this.record.getDownloadedSize() + size);
			}

			if (cancelled) {
				return false;
			}

			File file = new File(StrUtils.videoCachePath(url) + ".tmp");
			// "rwd" makes each write to the file's content reach storage synchronously.
			rFile = new RandomAccessFile(file, "rwd");
			// Sizing the file to the total first lets each chunk go to its own offset, so a
			// resumed run continues after the part already saved.
			rFile.setLength(this.record.getTotalSize());
			rFile.seek(this.record.getDownloadedSize());

			if (size > 0) {
				in = conn.getInputStream();
				byte[] buf = new byte[BUFFER_SIZE * 4];
				int len = 0;
				long downloaded = this.record.getDownloadedSize();
				long totalReading = 0;

				long divider = this.record.getTotalSize();
				while ((len = in.read(buf)) != -1 && !cancelled) {
					rFile.write(buf, 0, len);
					totalReading += len;
					this.record.setDownloadedSize(downloaded + totalReading);
					// The percent of the whole file: 500 stored plus 250 read of 1000 gives 75.
					float percent = (downloaded + totalReading) * 100L
							/ (divider + 0.0F);
					publishProgress(new Integer[] { Math.round(percent) });
				}
			} else {
				// With no content length nothing is written, and the download returns false.
				return false;
			}

		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
			try {
				if (conn != null) {
					conn.disconnect();
				}

				if (in != null) {
					in.close();
				}

				if (rFile != null) {
					rFile.close();
				}
			} catch (IOException ex2) {
				ex2.printStackTrace();
			}
			return false;
		} catch (IOException ex) {
			ex.printStackTrace();
			try {
				if (conn != null) {
					conn.disconnect();
				}

				if (in != null) {
					in.close();
				}

				if (rFile != null) {
					rFile.close();
				}
			} catch (IOException ex2) {
				ex2.printStackTrace();
			}
			return false;
		} catch (Exception ex) {
			ex.printStackTrace();
			try {
				if (conn != null) {
					conn.disconnect();
				}

				if (in != null) {
					in.close();
				}

				if (rFile != null) {
					rFile.close();
				}
			} catch (IOException ex2) {
				ex2.printStackTrace();
			}
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}

			if (rFile != null) {
				try {
					rFile.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			}
		}
		// Reached only when the read loop ends without an exception.
		try {
			String cachePath = StrUtils.videoCachePath(this.record.getVideoInfo().getVideoUrl());
			File tmp = new File(cachePath + ".tmp");
			File dest = new File(cachePath);
			tmp.renameTo(dest);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;
	}

	public final void setProgressBar(ProgressBar pBar) {
		this.progressBar = pBar;
	}

	public final DownloadRecord getRecord() {
		return this.record;
	}

	public final void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	protected final Object doInBackground(Object[] params) {
		// The result of downloadFile is not used; onPostExecute judges completion by comparing
		// sizes.
		downloadFile();

		return null;
	}

	protected final void onPostExecute(Object result) {
		// Runs on the UI thread after doInBackground. Removing the URL lets the same video be
		// queued again.
		DownloadManager.runningTasks
				.remove(this.record.getVideoInfo().getVideoUrl());
		// A run that stops early leaves the sizes unequal, so the record stays pending with its
		// progress for a later resume.
		if (this.record.getDownloadedSize() == this.record.getTotalSize()) {
			this.record.setFinished(true);
			DownloadManager.finishedRecords.add(this.record);
			DownloadManager.pendingRecords.remove(this.record);
			if (this.listener != null) {
				this.listener.onFinished();
			}
		}
	}

	protected final void onPreExecute() {
	}

	protected final void onProgressUpdate(Object[] params) {

		Integer[] percent = (Integer[]) params;
		System.out.println(percent[0]);
		// The progress bar is optional; the percent is still printed when no bar is set.
		if (this.progressBar != null) {
			this.progressBar.setProgress(percent[0]);
		}

	}
}
