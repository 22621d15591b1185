/*
 * Copies the player's reported video size into the owning VideoView and, when both dimensions are
 * non-zero, fixes the surface buffer to that size. VideoView.onMeasure takes the stored size as
 * its default.
 */
package org.evtanix.droidmv.ui.widget;

import android.media.MediaPlayer;

final class VideoSizeChangeListener
    implements android.media.MediaPlayer.OnVideoSizeChangedListener
{

    final VideoView videoView;

    VideoSizeChangeListener(VideoView videoView1)
    {
        videoView = videoView1;
    }

    @Override
    public final void onVideoSizeChanged(MediaPlayer mediaplayer, int i, int j)
    {
        videoView.videoWidth = mediaplayer.getVideoWidth();
        videoView.videoHeight = mediaplayer.getVideoHeight();
        if(videoView.helper != null)
        {
            VideoViewListener videoviewlistener = videoView.helper;
        }
        if(videoView.videoWidth != 0 && videoView.videoHeight != 0)
            videoView.getHolder().setFixedSize(videoView.videoWidth, videoView.videoHeight);
    }
}
