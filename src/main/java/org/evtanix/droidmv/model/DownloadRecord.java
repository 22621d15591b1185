/*
 * Holds the progress of one video download: the video, the bytes downloaded so far, the total size
 * in bytes, and whether it has finished. The int and long setter overloads store into the same
 * long fields. The record is Serializable, and so is its VideoInfo.
 */
package org.evtanix.droidmv.model;

import java.io.Serializable;

public final class DownloadRecord implements Serializable {
  long downloadedSize;
  /**
   * Stays 0 until a size is known; DownloadTask uses it to size the temp file and to compute the
   * percent.
   */
  long totalSize;
  boolean finished;
  VideoInfo videoInfo;

  public final void setTotalSize(long size) {
    this.totalSize = size;
  }

  public final void setTotalSize(int size) {
    this.totalSize = size;
  }

  public final void setVideoInfo(VideoInfo videoInfo) {
    this.videoInfo = videoInfo;
  }

  public final void setFinished(boolean finished) {
    this.finished = finished;
  }

  public final boolean isFinished() {
    return this.finished;
  }

  public final VideoInfo getVideoInfo() {
    return this.videoInfo;
  }

  public final void setDownloadedSize(int size) {
    this.downloadedSize = size;
  }

  public final void setDownloadedSize(long size) {
    this.downloadedSize = size;
  }

  public final long getTotalSize() {
    return this.totalSize;
  }

  public final long getDownloadedSize() {
    return this.downloadedSize;
  }

}
