/*
 * Loads the next page of videos for a category on a background thread and appends it to the
 * activity's search results. The keyword decides which placeholder of MvConfig.CATEGORY it fills.
 * If it is longer than two characters, it fills %g and a random area fills %a. Otherwise it fills
 * %a and a random singer fills %g. The activity's areaCounts map keeps a page number per combined
 * key, which doInBackground raises before each request. onPostExecute adds the parsed list to
 * resultItems, refreshes searchAdapter and hides loadingView.
 */
package org.evtanix.droidmv.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import org.evtanix.droidmv.MvConfig;
import org.evtanix.droidmv.model.VideoInfo;
import org.evtanix.droidmv.utils.HttpUtils;
import org.evtanix.droidmv.utils.StrUtils;
import org.evtanix.droidmv.utils.VideoJsonParser;

final class CategoryLoadTask extends AsyncTask {

	final HomeActivity activity;
	
	String keyword = "";
	
	public CategoryLoadTask(HomeActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}
	
	@Override
	protected Object doInBackground(Object... objects) {
		List<VideoInfo> results = null;
		// handle category
		String requestURL = null;

		if (this.keyword.length() > 2) {
			// type is = singer
			requestURL = MvConfig.CATEGORY.replace("%g", keyword);
			String area = StrUtils.randomAreaCategory();
			requestURL = requestURL.replace("%a", area);
			// The page key joins the two category values, so if getAreaCount returns 2 for it,
			// page 3 is requested and 3 is stored for the next run.
			int count = activity.getAreaCount(keyword + area) + 1;
			activity.areaCounts.put(keyword + area, count);
			requestURL = requestURL.replace("%p", count + "");
		} else {
			// type is = area
			requestURL = MvConfig.CATEGORY.replace("%a", keyword);
			String singer = StrUtils.randomSingerCategory();
			requestURL = requestURL.replace("%g", singer);
			int count = activity.getAreaCount(singer + keyword) + 1;
			activity.areaCounts.put(singer + keyword, count);
			requestURL = requestURL.replace("%p", count + "");
		}
		
		String jsonText = HttpUtils.fetchText(requestURL);
		results = VideoJsonParser.parseVideoList(jsonText, 2);
		
		return results;
	}

	@Override
	protected void onPostExecute(Object result) {
		List<VideoInfo> results = (List<VideoInfo>) result;
		if (results != null) {
			activity.resultItems.addAll(results);
			activity.searchAdapter.notifyDataSetChanged();
		}
		if (activity.loadingView != null) {
			activity.loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// The loading view is shown here only when backPressed is true.
		if (activity.backPressed && activity.loadingView != null && activity.loadingView.getVisibility() != View.VISIBLE) {
			activity.loadingView.setVisibility(View.VISIBLE);
		}
	}	
	
}
