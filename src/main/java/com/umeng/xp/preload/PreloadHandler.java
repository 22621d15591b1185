/*
 * Handler that delivers a worker's result list to the worker's callback: a missing message or
 * payload yields status 0, otherwise status 1 with the list. When FILTER_INSTALLED is on, entries
 * whose package is installed are first removed from the list in place. The removed entries are
 * reported in one MapRequest sent with the request's session id, slot id and timing sections.
 */
package com.umeng.xp.preload;

import android.os.Handler;
import android.os.Message;

import com.umeng.common.DeviceConfig;
import com.umeng.common.Log;
import com.umeng.xp.Promoter;
import com.umeng.xp.common.ExchangeConstants;
import com.umeng.xp.request.MapRequest;
import com.umeng.xp.net.MapRequestBuilder;
import com.umeng.xp.net.RequestSender;

import java.util.ArrayList;
import java.util.List;

final class PreloadHandler extends Handler {
  final PreloadWorker worker;

  PreloadHandler(PreloadWorker worker) {
    this.worker = worker;
  }

  @Override
  public void handleMessage(Message msg) {
    // With no callback the message is dropped and nothing is filtered or reported.
    if (worker.callback != null) {
      if (msg == null || msg.obj == null) {
        worker.callback.onResult(0, null);
      } else {
        List container = (List) msg.obj;
        //如果开关打开，则过滤不展示已安装的列表
        if(ExchangeConstants.FILTER_INSTALLED){
          PreloadRequest preloadRequest = this.worker.request;
          //过滤掉已安装的应用，如果有被过滤的广告则上报
          if (container != null) {
            List filtered = new ArrayList();
            // Walks backwards so remove(i) never shifts an index still to be visited.
            for (int i = container.size() - 1; i >= 0; i--) {
              if (DeviceConfig.isAppInstalled(((Promoter)container.get(i)).packageName, preloadRequest.context)) {
                Log.debug();
                filtered.add(container.remove(i));
              }
            }
            if (filtered.size() > 0) {
              MapRequestBuilder eventMapRequest = new MapRequestBuilder(preloadRequest.context).setActionType().setCategory().setFormat()
                                  .setPageLevel().setPromoters((Promoter[])filtered.toArray(new Promoter[0]));
              
              String sections = null;
              // Sections are sent only for four timestamps with a positive start; e.g. {1000,
              // 1300, 1400, 1450} gives 300 and 50, so "300_50", while a non-positive difference
              // leaves sections null.
              if (preloadRequest.timestamps != null && preloadRequest.timestamps.length == 4
                  && preloadRequest.timestamps[0] > 0) {
                long loadingTime = preloadRequest.timestamps[1] - preloadRequest.timestamps[0];
                long renderTime = preloadRequest.timestamps[3] - preloadRequest.timestamps[2];
                if (loadingTime > 0 && renderTime > 0) {
                  sections = new StringBuilder().append(loadingTime).append("_").append(renderTime).toString();
                }
              }
              
              MapRequest request = eventMapRequest.setSections(sections).setSessionId(preloadRequest.sessionId).setSlotId(preloadRequest.slotId).build();
              RequestSender req = new RequestSender(preloadRequest.context);
              req.send(request);
            }
          }
        }
        // Status is 1 even if filtering emptied the list.
        worker.callback.onResult(1, container);
      }
    }
  }
}
