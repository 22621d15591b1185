package org.evtanix.droidmv.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class ImageLoader {
	
	/**
	 * The URL maps to itself; it marks a URL as queued so it is not queued twice. The task removes
	 * its entry when the download ends or fails.
	 */
	public static ConcurrentHashMap pendingDownloads = new ConcurrentHashMap();
	public static ConcurrentLinkedQueue downloadQueue = new ConcurrentLinkedQueue();
	/**
	 * Changed only in the task's onPreExecute and onPostExecute, which both run on the main
	 * thread.
	 */
	public static volatile int activeDownloads = 0;
	public static int maxDownloads = 4;
	
	
	/**
	 * 加载图片
	 * 
	 * @param url
	 * @param image
	 */
	public static void loadImage(String url, ImageView image) {
		if (url != null) {
			// The view keeps the address it was given last; a download for another one skips it.
			image.setTag(url);
			File imageFile = new File(cachePath(url));
			if (imageFile.exists()) {
				// A decode failure gives null, which leaves the view empty.
				image.setImageBitmap(decodeBitmap(imageFile));
			} else {
				// A repeat request while a download is pending is dropped, so this second
				// ImageView gets the image only when it asks again after the download.
				if(pendingDownloads.get(url) == null){
					ImageDownloadTask download = new ImageDownloadTask(url, image); // 新建下载任务
					downloadQueue.add(download);
					pendingDownloads.put(url, url);
					startNextDownload();
				}
			}
		}
	}

	
	/**增加新下载任务*/
	final static void startNextDownload() {
		if (downloadQueue == null || downloadQueue.isEmpty())
			return;
		// At most maxDownloads (4) tasks run at once; a finished task calls this again to take the
		// next one from the queue.
		if (activeDownloads >= maxDownloads)
			return;
		ImageDownloadTask download = (ImageDownloadTask) downloadQueue.poll();
		if (download != null)
			download.execute();
	}

	
	/**
	 * 获得图片的缓存路径
	 * 
	 * @param url
	 * @return
	 */
	public final static String cachePath(String url) {
		if (url == null)
			return null;
		// The URL is encoded whole, so different URLs never share one cache file.
		return "/sdcard/droidMV/pic_cache/" + URLEncoder.encode(url);
	}
	
	
	/**
	 * 根据图片文件生成Bitmap对象
	 * 
	 * @param imagePath
	 * @return
	 */
	public static Bitmap decodeBitmap(File imagePath) {
		Bitmap bmp = null;
		try {
			bmp = BitmapFactory.decodeFile(imagePath.getAbsolutePath());
		} catch (Exception ex) {
			ex.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
			System.gc();
			System.gc();
			System.gc();
		}
		return bmp;
	}
	
	
	
}
