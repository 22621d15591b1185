/*
 * Fetches random video details in the background and streams each hit to the activity's random
 * list as it arrives. onProgressUpdate appends each video to randomItems on the UI thread, and
 * onPostExecute hides loadingView.
 */
package org.evtanix.droidmv.ui;

import android.os.AsyncTask;
import android.view.View;

import java.util.Random;

import org.evtanix.droidmv.MvConfig;
import org.evtanix.droidmv.model.VideoInfo;
import org.evtanix.droidmv.utils.HttpUtils;
import org.evtanix.droidmv.utils.StrUtils;
import org.evtanix.droidmv.utils.VideoJsonParser;

final class RandomLoadTask extends AsyncTask {

	final HomeActivity activity;

	RandomLoadTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object doInBackground(Object... params) {
		int asyncStep = 0;
		int count = 0;

		for (int i=0;i<100;i++) {
			// Only non-null parses count toward MAX_MV_LOAD_RANDOM, so at most that many videos
			// are published, and the 100 attempts cap the fetches when many responses fail to
			// parse.
			if (asyncStep >= MvConfig.MAX_MV_LOAD_RANDOM) {
				return null;
			}
			// Each attempt picks an index from 0 to MAX_MV_COUNT minus one.
			count = new Random().nextInt(MvConfig.MAX_MV_COUNT);
			String url = StrUtils.randomVideoUrl(count);
			String jsonText = HttpUtils.fetchText(url);
			VideoInfo video = VideoJsonParser.parseVideoDetail(jsonText); 
			if (video != null) {
				asyncStep += 1;
				this.publishProgress(video);
			}
		}
		
		return null;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (activity.loadingView != null) {
			activity.loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onPreExecute() {
		// Unlike the search and category tasks, the loader is shown only when backPressed is
		// false.
		if (!activity.backPressed && activity.loadingView != null && activity.loadingView.getVisibility() != View.VISIBLE) {
			activity.loadingView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	protected void onProgressUpdate(Object... values) {
		VideoInfo video = (VideoInfo) values[0];
		activity.randomItems.add(video);
		activity.randomAdapter.notifyDataSetChanged();
	}
	
}
