/*
 * Saves each favourite through the DatabaseHelper singleton for the application context, then has
 * DownloadManager save its records. As a Runnable, it does no thread handling of its own.
 */
package org.evtanix.droidmv.ui;

import java.util.List;

import org.evtanix.droidmv.database.DatabaseHelper;
import org.evtanix.droidmv.download.DownloadManager;
import org.evtanix.droidmv.model.VideoInfo;

/**
 * Writes every favourite item, then saves all download records.
 */
final class SaveListRunnable implements Runnable {
	final HomeActivity activity;
	
	SaveListRunnable(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		DatabaseHelper history = DatabaseHelper.getInstance(activity.getApplicationContext());
		// The loop reads the activity's own list rather than a copy, so changes to favoriteItems
		// during run change what is saved.
		List<VideoInfo> tempList = activity.favoriteItems;
		for(VideoInfo mvItem : tempList) {
			history.saveFavorite(mvItem);
		}
		
		DownloadManager.saveAllRecords(activity.getApplicationContext());
	}
}
