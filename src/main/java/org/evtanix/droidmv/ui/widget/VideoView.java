/*
 * Plays a single video URI through a MediaPlayer drawn on this SurfaceView and exposes it to an
 * optional MediaController. openVideo needs both videoUri and surfaceHolder. It releases any
 * earlier player, wires the listener objects and prepares asynchronously. The playback methods
 * check prepared before touching the player; until then, start and seek are recorded in
 * startWhenPrepared and seekWhenPrepared. Fields and small methods such as prepareNewMedia are
 * package-visible, so other classes in the package can update this state. Once prepared, touch,
 * trackball and most keys toggle the controller.
 */
package org.evtanix.droidmv.ui.widget;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.MediaController;

import java.io.IOException;

public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl {
	String TAG = "VideoView";
	
	SurfaceHolder surfaceHolder = null;
    MediaPlayer mediaPlayer = null;
    
	int videoWidth;
	int videoHeight;
	int surfaceWidth;
	int surfaceHeight;
	
	int videoDuration;
	/**
	 * Position in ms that seekTo keeps while unprepared; it is reset to 0 once a seek is applied.
	 */
	int seekWhenPrepared;
	int bufferPercentage;
	
	Uri videoUri;
	boolean prepared;
	/**
	 * Set by start before preparation, and cleared by pause, by a prepared start or by
	 * onStartedWhenPrepared.
	 */
	boolean startWhenPrepared;
	
	Context context;
	
	VideoViewListener helper;
    
    MediaController mediaController;
    
	MediaPlayer.OnVideoSizeChangedListener videoSizeListener 
			= new VideoSizeChangeListener(this);
	
	MediaPlayer.OnPreparedListener preparedListener;
	MediaPlayer.OnPreparedListener internalPreparedListener 
            = new VideoPreparedListener(this);
	
	 MediaPlayer.OnCompletionListener completionListener;
	 MediaPlayer.OnCompletionListener internalCompletionListener 
	                = new VideoCompletionListener(this);
	 
	 MediaPlayer.OnErrorListener errorListener;
	 MediaPlayer.OnErrorListener internalErrorListener 
                    = new VideoErrorListener(this);
	 
	 MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener 
                        = new VideoBufferingListener(this);
	 
	 SurfaceHolder.Callback surfaceCallback = new VideoSurfaceCallback(this);
 
	 public VideoView(Context context, AttributeSet attrs) {
		 this(context, attrs, 0);
	     this.context = context; 
	     initVideoView();
	 }
	 
	 public VideoView(Context context, AttributeSet attrs, int defStyle) {
	     super(context, attrs, defStyle);
	     this.context = context;	 
	     initVideoView();		     
	}
	 
    private void initVideoView() {
       videoWidth = 0;
       videoHeight = 0;
       getHolder().addCallback(surfaceCallback);
       getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
       setFocusable(true);
       setFocusableInTouchMode(true);
       requestFocus();
    }

    /**
     * Pauses the music service and prepares a new player for the current uri and surface.
     */
    void openVideo() {
		// Without a URI or a surface there is nothing to play or draw on, so it returns without
		// touching an existing player.
		if (videoUri == null || surfaceHolder == null) {
			return;
		}
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		context.sendBroadcast(intent);
		if (mediaPlayer != null) {
			// The previous player is reset and released before a new one takes the same surface.
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		try {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setOnPreparedListener(internalPreparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
			// prepared and videoDuration are reset before prepareAsync, so the getters report
			// nothing until the new media is ready.
			prepared = false;
			videoDuration = -1;
			mediaPlayer.setOnCompletionListener(internalCompletionListener);
			mediaPlayer.setOnErrorListener(internalErrorListener);
			mediaPlayer.setOnBufferingUpdateListener(bufferingUpdateListener);
			bufferPercentage = 0;
			mediaPlayer.setDataSource(context, videoUri);
			mediaPlayer.setDisplay(surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// Returns at once; the player reports readiness later through
			// internalPreparedListener.
			mediaPlayer.prepareAsync();
			if (mediaPlayer != null && mediaController != null) {
				mediaController.setMediaPlayer(this);
				View anchorView = getParent() instanceof View ? (View) getParent() : this;
				mediaController.setAnchorView(anchorView);
				// prepared is still false here, so the controller starts disabled.
				mediaController.setEnabled(prepared);
			}
		} catch (IOException ex) {
			// A failure to set the source goes through the same error listener as playback errors,
			// with an extra code of 0.
			internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		} catch (IllegalArgumentException ex) {
			internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}

    void prepareNewMedia() {
		prepared = true;
	}

	void showControllerIfNeed() {
		if (mediaController != null) {
			mediaController.show();
		}
	}

	void onStartedWhenPrepared() {
		startWhenPrepared = false;
	}

	void clearMediaPlayer() {
		mediaPlayer = null;
	}

    private void toggleMediaController() {
		if (mediaController.isShowing()) {
			mediaController.hide();
		} else {
			mediaController.show();
		}
	}
    
    /**
     * Pause and seek are implemented below, so the MediaController offers them.
     */
    @Override
    public boolean canPause() {
		return true;
	}
	@Override
	public boolean canSeekBackward() {
		return true;
	}
	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getBufferPercentage() {
		// Returns the cached percentage, which openVideo resets to 0.
		if (mediaPlayer != null) {
			return bufferPercentage;
		}
		return 0;
	}
	@Override
	public int getAudioSessionId() {
		if (mediaPlayer != null) {
			return mediaPlayer.getAudioSessionId();
		}
		return 0;
	}
	@Override
	public int getCurrentPosition() {
		if (mediaPlayer != null && prepared) {
			return mediaPlayer.getCurrentPosition();
		}
		return 0;
	}
	@Override
	public int getDuration() {
		if (mediaPlayer != null && prepared) {
			// The duration is read from the player once and cached. openVideo resets it to -1 so a
			// new video is read again, and an unprepared view returns -1.
			if (videoDuration > 0) {
				return videoDuration;
			}
			videoDuration = mediaPlayer.getDuration();
			return videoDuration;
		}
		videoDuration = -1;
		return videoDuration;
	}
	@Override
	public boolean isPlaying() {
		if (mediaPlayer != null && prepared) {
			return mediaPlayer.isPlaying();
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// logic of media controller
		if (prepared) {
			// Excluded keys reach super.onKeyDown untouched, so back and volume keep working
			// during playback.
			boolean isKeyCodeSupported = keyCode != KeyEvent.KEYCODE_BACK
					&& keyCode != KeyEvent.KEYCODE_VOLUME_UP
					&& keyCode != KeyEvent.KEYCODE_VOLUME_DOWN
					&& keyCode != KeyEvent.KEYCODE_MENU
					&& keyCode != KeyEvent.KEYCODE_CALL
					&& keyCode != KeyEvent.KEYCODE_ENDCALL;
			if (isKeyCodeSupported && this.mediaPlayer != null
					&& mediaController != null) {
				if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK
						|| keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
					if (this.mediaPlayer.isPlaying()) {
						pause();
						mediaController.show();
					} else {
						start();
						mediaController.hide();
					}
					return true;
				} else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
						&& this.mediaPlayer.isPlaying()) {
					pause();
					mediaController.show();
					return true;
				} else {
					// Any other supported key toggles the controller but is still passed on to
					// super.
					toggleMediaController();
				}
			}
		}
		return super.onKeyDown(keyCode, event);
	}	
	
	/**
	 * We need to call this method to resize android widgets
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize uses the video size only for an UNSPECIFIED spec; AT_MOST and EXACTLY
		// return the spec size, so an EXACTLY width of 1080 stays 1080.
		setMeasuredDimension(getDefaultSize(videoWidth, widthMeasureSpec),
				getDefaultSize(videoHeight, heightMeasureSpec));
	}
	 
	
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// logic of clicking to show media controller
		if (prepared && mediaPlayer != null && mediaController != null) {
			toggleMediaController();
		}
		// Returning false leaves the down event unconsumed, so the rest of that gesture goes
		// elsewhere and each tap toggles once.
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		if (prepared && mediaPlayer != null && mediaController != null) {
			toggleMediaController();
		}
		return false;
	}
	
	@Override
	public void pause() {
		if (mediaPlayer != null && prepared) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
			}
		}
		// Clearing the flag also cancels a start requested before preparation.
		startWhenPrepared = false;
	}
	@Override
	public void seekTo(int msec) {
		if (mediaPlayer != null && prepared) {
			mediaPlayer.seekTo(msec);
			// An applied seek is no longer pending.
			seekWhenPrepared = 0;
		} else {
			// Kept as the pending position while the player is absent or unprepared.
			this.seekWhenPrepared = msec;
		}
	}

	@Override
	public void start() {
		if (mediaPlayer != null && prepared) {
			mediaPlayer.start();
			startWhenPrepared = false;
		} else {
			// Records that playback should begin once preparation completes.
			startWhenPrepared = true;
		}
	}
	
}
