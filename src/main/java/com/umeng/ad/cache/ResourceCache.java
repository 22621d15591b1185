package com.umeng.ad.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.umeng.ad.AdConfig;
import com.umeng.ad.request.AdRequestBase;
import com.umeng.ad.request.AdResponse;
import com.umeng.ad.request.AdUrlRequest;
import com.umeng.ad.request.AdWebRequest;
import com.umeng.common.net.FileFetcher;
import com.umeng.common.net.ReportSender;
import com.umeng.common.util.Helper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 缓存类，可以从缓存中取数据，也可以从网络中直接加载流和drawable
 */
public final class ResourceCache {

	/**
	 * A fixed absolute path on external storage; cached files are never removed here.
	 */
	private static String cacheDir = "/sdcard/download/uyun_cache/";
	
	/**
	 * 直接从网络加载数据流
	 * @param urlStr 网络地址
	 * @param context 传入的Context对象
	 */
	public static InputStream loadStream(String urlStr, Context context) {
		InputStream content = null;
		try {
			// FileFetcher.fetch gives a local file path for the URL; an empty path leaves the result
			// null.
			final String localPath = FileFetcher.fetch(context, urlStr);
			if (!Helper.isEmpty(localPath)) {
				content = new FileInputStream(localPath);
			}
		} catch (Exception e) {
			String tag = AdConfig.logTag;
			String message = "Load inputstream from web error : " + e.getMessage();
			android.util.Log.e(tag, message);
		}
		return content;
	}

	/**
	 * 向给定地址发起请求
	 */
	public static void sendReport(String url) {
		// Sends the request and drops the result; nothing is returned to the caller.
		AdUrlRequest request = new AdUrlRequest(url);
		ReportSender sender = new ReportSender();
		sender.send(request);
	}

	/**
	 * 通过Web方式获取输出流
	 * @param urlStr 网络地址
	 * @param context 传入的Context对象
	 */
	public static InputStream fetchStream(String urlStr, Context context) {
		InputStream content = null;
		try {
			final String localPath = FileFetcher.fetch(context, urlStr);
			if (!Helper.isEmpty(localPath)) {
				content = new FileInputStream(localPath);
			}
		} catch (Exception e) {
			String message = " fetch image error : " + e.getMessage();
			android.util.Log.e(AdConfig.logTag, message);
		}
		return content;
	}

	/**
	 * 请求给定地址并返回结果中的内容字符串
	 * @param url 网络地址
	 */
	public static String fetchRedirectUrl(String url) {
		AdResponse response = (AdResponse) new AdRequestBase()
				.execute(new AdWebRequest(url),
						AdResponse.class);
		// Returns the JSON text of the response, or null when there is no response or no JSON.
		if (response != null && response.json != null) {
			return response.json.toString();
		}

		return null;
	}

	/**
	 * 直接以网络方式加载Drawable
	 * @param imageUrl 图片地址
	 */
	public static Drawable loadDrawableFromUrl(String imageUrl) {
		Drawable drawable = null;
		try {
			URL url = new URL(imageUrl);
			InputStream content = (InputStream) url.getContent();
			drawable = Drawable.createFromStream(content, "item link");
			content.close();
		} catch (Exception e) {
			drawable = null;
		}
		return drawable;
	}

	/**
	 * 加载缓存，存在缓存则直接使用缓存流来创建，否者会先从网络加载并保存缓存
	 * @param imageUrl 图片地址
	 */
	public static Drawable loadCachedDrawable(String imageUrl) {
		try {
			// The cache file name comes from Helper.md5(imageUrl), so the same URL maps to the same file.
			String fileName = Helper.md5(imageUrl);
			new File(cacheDir).mkdirs();
			File file = new File(cacheDir + fileName);
			// The download goes to a temporary file of its own that takes the cache name only when
			// complete, so a failed or still running download is never read as a cache hit.
			if (!file.exists()) {
				URL url = new URL(imageUrl);
				URLConnection conn = url.openConnection();
				File tmp = File.createTempFile(fileName, ".tmp", new File(cacheDir));
				try (InputStream in = (InputStream) conn.getContent();
						FileOutputStream fos = new FileOutputStream(tmp)) {
					byte[] buffer = new byte[4096];
					int read;

					while ((read = in.read(buffer)) != -1) {
						fos.write(buffer, 0, read);
					}
					fos.flush();
				} catch (Exception e) {
					tmp.delete();
					throw e;
				}
				tmp.renameTo(file);
			}
			// Returns null when the file cannot be decoded.
			Drawable drawable = Drawable.createFromPath(file.getAbsolutePath());

			return drawable;
		} catch (Exception e) {
		}
		return null;
	}
}
