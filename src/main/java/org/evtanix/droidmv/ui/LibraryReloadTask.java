package org.evtanix.droidmv.ui;

import android.os.AsyncTask;

import org.evtanix.droidmv.database.DatabaseHelper;

/**
 * Replaces the category list with the stored favorites.
 */
final class LibraryReloadTask extends AsyncTask {
	final HomeActivity activity;
	LibraryReloadTask(HomeActivity activity) {
		this.activity = activity;
	}
	@Override
	protected Object doInBackground(Object... params) {
		activity.categoryItems.clear();
		// The field now points to a new list, so the adapter must refer to this list for the
		// change notification to show it.
		activity.categoryItems = DatabaseHelper.getInstance(activity.getApplicationContext()).getFavorites();
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		activity.groupAdapter.notifyDataSetChanged();
	}
}
