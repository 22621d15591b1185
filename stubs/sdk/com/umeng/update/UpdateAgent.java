/*
 * Stand-in for the update SDK's agent. The update service is not there: it has no address, so
 * the check (UpdateCheck) finds no answer. The check still runs on its own thread, and its status reaches
 * the listener on the main thread.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UpdateAgent {
	public static String TAG = "UpdateAgent";
	/** Addresses of the update service. */
	public static String[] updateUrls = {};
	/** Shows the update prompt as soon as the check finds an update. */
	public static boolean updateAutoPopup = true;
	public static UpdateDownloadListener downloadListener;
	/** Checks only on Wi-Fi; the absent service would read it. */
	static boolean updateOnlyWifi = true;
	private static UpdateListener listener;
	private static final UpdateAgent agent = new UpdateAgent();

	public static UpdateAgent getInstance() {
		return agent;
	}

	public static void disableUpdateOnlyWifi() {
		updateOnlyWifi = false;
	}

	public static void disableAutoPopup() {
		updateAutoPopup = false;
	}

	public static void setUpdateListener(UpdateListener updateListener) {
		listener = updateListener;
	}

	public static void setDownloadListener(UpdateDownloadListener downloadListener) {
		UpdateAgent.downloadListener = downloadListener;
	}

	/**
	 * Starts the update check.
	 */
	public static void update(Context context) {
		new Thread(new UpdateCheck(agent, context)).start();
	}

	static void notifyListener(final int status, final UpdateResponse info) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onUpdateReturned(status, info);
				}
			}
		});
	}

	/**
	 * The update prompt: the new version and what changed in it.
	 */
	public static void showUpdateDialog(Context context, UpdateResponse info) {
		new AlertDialog.Builder(context)
				.setTitle("发现新版本 " + info.version)
				.setMessage(info.updateLog)
				.setPositiveButton("确定", null)
				.show();
	}
}
