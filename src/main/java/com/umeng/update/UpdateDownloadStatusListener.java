/*
 * Implements DownloadStatusListener; onStatus checks whether UpdateAgent.downloadListener is set
 * and reads it.
 */
package com.umeng.update;

import com.umeng.common.net.DownloadStatusListener;

final class UpdateDownloadStatusListener implements DownloadStatusListener {

    @Override
    public final void onStatus(int code) {
        if (UpdateAgent.downloadListener != null) {
            // 仅读取 downloadListener,未作回调
            UpdateDownloadListener listener = UpdateAgent.downloadListener;
        }
    }

}
