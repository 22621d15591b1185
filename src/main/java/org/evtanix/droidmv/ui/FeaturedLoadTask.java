package org.evtanix.droidmv.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import org.evtanix.droidmv.MvConfig;
import org.evtanix.droidmv.model.VideoInfo;
import org.evtanix.droidmv.utils.HttpUtils;
import org.evtanix.droidmv.utils.VideoJsonParser;

final class FeaturedLoadTask extends AsyncTask<Object, Object, Object> {
	final HomeActivity activity;
	
	FeaturedLoadTask(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected final Object doInBackground(final Object... params) {
		// Replaces the "%p" placeholder in the URL with the current page number; for example, page
		// 2 gives "...2...".
		String url = MvConfig.FEATURED.replace("%p", new StringBuilder(String
				.valueOf(activity.currentPage)).toString());
		List<VideoInfo> featuredList = VideoJsonParser.parseVideoList(HttpUtils.fetchText(url), 3);
		// The page number moves forward only after a fetch that answered, so a failed fetch asks
		// for the same page next time.
		// This runs off the UI thread, and currentPage is changed here without any lock.
		if (featuredList != null) {
			activity.currentPage++;
		}
		return featuredList;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		List<VideoInfo> featuredList = (List<VideoInfo>) result;
		if (featuredList != null) {
			// New pages are appended; a null result leaves the list as it is, but the loading view
			// is still hidden.
			activity.featuredItems.addAll(featuredList);
			activity.featuredAdapter.notifyDataSetChanged();
		}

		if (activity.loadingView != null) {
			activity.loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// The loading view is shown only if the back key was pressed and it is not already
		// visible.
		if (activity.backPressed && activity.loadingView != null
				&& activity.loadingView.getVisibility() != View.VISIBLE) {
			activity.loadingView.setVisibility(View.VISIBLE);
		}
	}

}
