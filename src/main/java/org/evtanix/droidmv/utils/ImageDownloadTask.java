/*
 * Downloads one image on a background thread into its cache file under ImageLoader.cachePath,
 * decodes it, and then shows it in the requesting ImageView on the UI thread. It shares state with
 * ImageLoader. The active-download counter rises in onPreExecute and falls in onPostExecute, and
 * startNextDownload compares that counter with maxDownloads. onPostExecute also removes the URL
 * from pendingDownloads and pulls the next queued task.
 */
package org.evtanix.droidmv.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.evtanix.droidmv.R;

/**
 * 图片下载任务
 */
final class ImageDownloadTask extends AsyncTask {

	ImageView imageView = null;
	String url = null;

	public ImageDownloadTask(String url, ImageView imageView) {
		this.imageView = imageView;
		this.url = url;
	}
	
	/**下载开始前将下载任务数量加一*/
	protected final void onPreExecute() {
		ImageLoader.activeDownloads++;
	}
	
	/**显示图片，下载任务数量减一*/
	protected final void onPostExecute(Object result) {
		Bitmap pic = (Bitmap) result;
		// The view passed in at creation gets the image only while it still asks for this URL; a
		// view reused for something else keeps what it shows.
		if (pic != null && url.equals(imageView.getTag())) {
			imageView.setImageBitmap(pic);
			imageView.startAnimation(AnimationUtils.loadAnimation(imageView.getContext(), R.anim.cover_display_anim));
		}
		// Frees the URL and a slot, then pulls the next queued task.
		ImageLoader.pendingDownloads.remove(url);
		ImageLoader.activeDownloads--;
		ImageLoader.startNextDownload();
	}

	/**
	 * Runs off the UI thread; its result goes to onPostExecute and is null when the download or
	 * the decode failed.
	 */
	protected final Object doInBackground(Object[] args) {
		return downloadBitmap();
	}

	
	
	
	/**
	 * 从服务器下载图片到缓存文件，并解码为Bitmap对象.
	 * 
	 * @return
	 */
	private Bitmap downloadBitmap() {
		InputStream inputStream = null;
		File cacheFile = null;
		HttpURLConnection httpCon = null;
		FileOutputStream fileOutputStream = null;
		try {
			cacheFile = new File(ImageLoader.cachePath(url));
			System.err.println(url);
			URL imgURL = new URL(url.startsWith("http") ? url : url.replace("htt","http")); // 构造url
			httpCon = (HttpURLConnection)imgURL.openConnection();
			inputStream = httpCon.getInputStream();
			fileOutputStream = new FileOutputStream(cacheFile);
			// The body is copied in 1024-byte chunks straight into the cache file.
			byte[] buffer = new byte[1024];
			int read;
			while ((read = inputStream.read(buffer)) != -1) {
				fileOutputStream.write(buffer, 0, read);
			}
			fileOutputStream.flush(); // 刷新输出流

		} catch (MalformedURLException me) {
			me.printStackTrace();
		} catch (IOException ie) {
			ie.printStackTrace();
			try{
				// A partly written file is removed so that loadImage will not take it for a cached
				// image later.
				cacheFile.delete();
			}catch (Exception de) {
				de.printStackTrace();
			}
		} finally {
			if (fileOutputStream != null)
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (inputStream != null)
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			if (httpCon != null) {
				httpCon.disconnect();
			}
		}
		// The image is decoded from the file on disk; a missing file gives null, and decodeBitmap
		// also returns null when decoding fails.
		return cacheFile != null && cacheFile.exists() ? ImageLoader.decodeBitmap(cacheFile) : null;
	}

}
