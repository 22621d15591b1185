package org.evtanix.droidmv.ui;

import android.os.AsyncTask;

import java.util.List;

import org.evtanix.droidmv.database.DatabaseHelper;
import org.evtanix.droidmv.model.VideoInfo;

/**
 * Replaces the favourites list with the stored favorites.
 */
final class LibraryReloadTask extends AsyncTask {
	final HomeActivity activity;
	LibraryReloadTask(HomeActivity activity) {
		this.activity = activity;
	}
	@Override
	protected Object doInBackground(Object... params) {
		// Read here; the list that the UI thread shows is only swapped in onPostExecute.
		return DatabaseHelper.getInstance(activity.getApplicationContext()).getFavorites();
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.favoriteItems.clear();
		// The field now points to a new list, so the adapter must refer to this list for the
		// change notification to show it.
		activity.favoriteItems = (List<VideoInfo>) result;
		activity.groupAdapter.notifyDataSetChanged();
	}
}
