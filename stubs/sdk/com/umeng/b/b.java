/*
 * Stand-in for the update SDK's agent. The update service is not there: it has no address, so
 * the check (c) finds no answer. The check still runs on its own thread, and its status reaches
 * the listener on the main thread.
 */
package com.umeng.b;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class b {
	public static String c_3 = "UpdateAgent";
	/** Addresses of the update service. */
	public static String[] e = {};
	/** Shows the update prompt as soon as the check finds an update. */
	public static boolean b = true;
	public static a g_2;
	/** Checks only on Wi-Fi; the absent service would read it. */
	static boolean updateOnlyWifi = true;
	private static e listener;
	private static final b agent = new b();

	public static b h() {
		return agent;
	}

	public static void a() {
		updateOnlyWifi = false;
	}

	public static void b() {
		b = false;
	}

	public static void a(e updateListener) {
		listener = updateListener;
	}

	public static void a(a downloadListener) {
		g_2 = downloadListener;
	}

	/**
	 * Starts the update check.
	 */
	public static void a(Context context) {
		new Thread(new c(agent, context)).start();
	}

	static void b(final int status, final f info) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.a(status, info);
				}
			}
		});
	}

	/**
	 * The update prompt: the new version (f.b) and what changed in it (f.c).
	 */
	public static void a(Context context, f info) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + info.b)
				.setMessage(info.c)
				.setPositiveButton("确定", null)
				.show();
	}
}
