package com.umeng.ad.cache;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.umeng.ad.AdConfig;
import com.umeng.ad.c.a;
import com.umeng.ad.c.b;
import com.umeng.ad.c.c;
import com.umeng.ad.c.d;
import com.umeng.common.b.f;
import com.umeng.common.net.l;
import com.umeng.common.net.r;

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
			// r.a gives a local file path for the URL; a path rejected by f.c leaves the result
			// null.
			final String httpGet = r.a(context, urlStr);
			if (!f.c(httpGet)) {
				content = new FileInputStream(httpGet);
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
		b request = new b(url);
		l requestBase = new l();
		requestBase.b(request);
	}

	/**
	 * 通过Web方式获取输出流
	 * @param urlStr 网络地址
	 * @param context 传入的Context对象
	 */
	public static InputStream fetchStream(String urlStr, Context context) {
		InputStream content = null;
		try {
			final String httpGet = r.a(context, urlStr);
			if (!f.c(httpGet)) {
				content = new FileInputStream(httpGet);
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
		d response = (d) new a()
				.a(new c(url),
						d.class);
		// Returns the JSON text of the response, or null when there is no response or no JSON.
		if (response != null && response.a != null) {
			return response.a.toString();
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
			String tag = AdConfig.logTag;
			String message = "Load image from web error : " + e.getMessage();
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
			// The cache file name comes from f.b(imageUrl), so the same URL maps to the same file.
			String fileName = f.b(imageUrl);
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
			String message = " fetch image error : " + e.getMessage();
		}
		return null;
	}
}
