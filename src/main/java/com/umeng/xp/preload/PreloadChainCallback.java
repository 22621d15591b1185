/*
 * Passes each result on to the wrapped listener and, when the status is 1, asks the parent step
 * callback to finish the preload with the stored flag.
 */
package com.umeng.xp.preload;

import java.util.List;

final class PreloadChainCallback implements PreloadListener {
  final PreloadStepCallback parent;
  private final PreloadListener listener;
  private final boolean clearSid;

  PreloadChainCallback(PreloadStepCallback parent, PreloadListener callback, boolean clearSid) {
    this.parent = parent;
    this.listener = callback;
    this.clearSid = clearSid;
  }

  @Override
  public void onResult(int status, List container) {
    listener.onResult(status, container);
    if (status == 1) {
      parent.finishPreload(clearSid);
    }
  }
}
