/*
 * Runs a keyword search in the background and appends the next page of hits to the activity's
 * search results. The keyword arrives as the first execute argument and is URL-encoded into the %k
 * slot of MvConfig.SEARCH. onPostExecute adds any non-empty list, refreshes searchAdapter either
 * way and hides loadingView.
 */
package org.evtanix.droidmv.ui;

import android.os.AsyncTask;
import android.view.View;

import java.net.URLEncoder;
import java.util.List;

import org.evtanix.droidmv.MvConfig;
import org.evtanix.droidmv.model.VideoInfo;
import org.evtanix.droidmv.utils.HttpUtils;
import org.evtanix.droidmv.utils.VideoJsonParser;

final class SearchLoadTask extends AsyncTask {

	final HomeActivity activity;

	SearchLoadTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		String keyword = (String) params[0];
		String encodedKeyword = URLEncoder.encode(keyword);
		
        String requestUrl = MvConfig.SEARCH.replace("%k", encodedKeyword);
        // Page counts are keyed by the raw keyword, not the encoded one: if getSearchCount returns
        // 2, page 3 is fetched and 3 is stored for the next search.
        int count = activity.getSearchCount(keyword) + 1;
        activity.searchCounts.put(keyword, count);
        String jsonText = HttpUtils.fetchText(requestUrl.replace("%p", count + ""));
        return VideoJsonParser.parseVideoList(jsonText, 4);
	}

	@Override
	protected void onPostExecute(Object result) {
		List<VideoInfo> videoList = (List<VideoInfo>) result;
		if (videoList != null && videoList.size() > 0) {
			// Results are appended here on the UI thread, together with the adapter's change.
			activity.resultItems.addAll(videoList);
		}
		// refresh result listView
		activity.searchAdapter.notifyDataSetChanged();

		if (activity.loadingView != null) {
			activity.loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (activity.backPressed && activity.loadingView != null && activity.loadingView.getVisibility() != View.VISIBLE) {
			activity.loadingView.setVisibility(View.VISIBLE);
		}
	}
}
