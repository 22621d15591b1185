/*
 * Wraps the caller's listener when a stored preload status is 1. A status 1 result is passed on
 * and then finishPreload runs. Any other status is retried by a new worker whose
 * PreloadChainCallback passes results on and calls finishPreload on success.
 */
package com.umeng.xp.preload;

import android.content.SharedPreferences;

import com.umeng.common.Log;

import java.util.List;
import java.util.Map;

final class PreloadStepCallback implements PreloadListener {
  final PreloadRequest request;
  private final PreloadListener listener;
  private final boolean clearSid;

  PreloadStepCallback(PreloadRequest request, PreloadListener callback, boolean clearSid) {
    this.request = request;
    this.listener = callback;
    this.clearSid = clearSid;
  }

  final void finishPreload(boolean clearSid) {
    if(request.pageIndex >= 0){
      if (clearSid) {
        // sid为空时，清除本地缓存的数据
        SharedPreferences.Editor editor = request.context.getSharedPreferences(
            request.preloadPrefsName , 0).edit();
        editor.remove(request.dataKey);
        // commit writes synchronously, so the data is gone before the worker below starts.
        editor.commit();
      }
      new PreloadWorker(request, null, 0, null).start();
    }
    if (clearSid) {
      Map params = request.buildParams();
      // Removes sid so this follow-up worker uses the query without a session id.
      if (params.containsKey("sid")) {
        params.remove("sid");
      }
      new PreloadWorker(request, null, 0, params).start();
    }
  }

  @Override
  public void onResult(int status, List container) {
    if (status == 1) {
      listener.onResult(status, container);
      finishPreload(clearSid);
    } else {
      Log.info();
      PreloadChainCallback callback = new PreloadChainCallback(this, listener, clearSid);
      new PreloadWorker(request, callback, 0, null).start();
    }
  }
}
