/*
 * Stand-in for the update SDK's download listener.
 */
package com.umeng.update;

public interface UpdateDownloadListener {
}
