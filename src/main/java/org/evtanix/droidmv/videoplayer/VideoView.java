/*
 * SurfaceView that owns a MediaPlayer and exposes it through MediaController.MediaPlayerControl.
 * setVideoPath stores the URI, and openVideo builds a player only once both the URI and the
 * surface exist, so opening happens either right away or from surfaceCreated; surfaceDestroyed
 * releases the player. Start and seek calls made before preparation are recorded in
 * startWhenPrepared and seekWhenPrepared, and the internal prepared listener replays them.
 * Internal listeners wrap the player's callbacks, hide any media controller and forward to the
 * listeners registered through the setters.
 */
package org.evtanix.droidmv.videoplayer;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import java.io.IOException;

public class VideoView extends SurfaceView implements MediaController.MediaPlayerControl{
	Context           context;
	String            tag = "VideoView";
	
	/**
	 * Video size reported by the player, 0 until known; onMeasure uses it when layout leaves the
	 * size open.
	 */
	int videoWidth;
	int videoHeight;
	int videoSarNum;
	int videoSarDen;
	
	/**
	 * Cached duration; −1 means not known yet.
	 */
	private int duration;
	
	SurfaceHolder surfaceHolder = null;
	
	/**
	 * True only after the current player's prepared callback; openVideo resets it. Player calls
	 * check it together with mediaPlayer.
	 */
	boolean prepared;
	
	/**
	 * Optional; every use is guarded by a null check, directly or in the caller.
	 */
	MediaController mediaController;
	
	MediaPlayer.OnCompletionListener completionListener;
	MediaPlayer.OnPreparedListener preparedListener;
	/**
	 * Last percentage from the buffering callback; openVideo resets it to 0.
	 */
	int bufferPercentage;
	
	MediaPlayer.OnErrorListener errorListener;
	
	private Uri videoUri;
	boolean           startWhenPrepared;  //start playing once prepared
	int               seekWhenPrepared;   //position to seek to once prepared
	private SoundPool.OnLoadCompleteListener loadCompleteListener;
	
	/**
	 * Null before the first open and after the surface is destroyed; openVideo replaces it each
	 * time.
	 */
	MediaPlayer mediaPlayer = null;
	/**
	 * Reads the size from the player rather than the callback arguments and ignores a 0 width or
	 * height. It fixes the surface buffer to the video size and asks the resize listener to refit
	 * the view.
	 */
	MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {
		
		@Override
		public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
			videoWidth = mp.getVideoWidth();  //get width of video from mediaplayer
			videoHeight = mp.getVideoHeight();
			if(videoWidth!=0 && videoHeight!=0){
				VideoView.this.getHolder().setFixedSize(videoWidth, videoHeight);
				VideoView.this.requestLayout();
				if(resizeListener!=null){
					resizeListener.onResizeRequested();
				}
			}
		}
	};
	ResizeListener            resizeListener;
	
	MediaPlayer.OnPreparedListener internalPreparedListener = new MediaPlayer.OnPreparedListener() {
		
		@Override
		public void onPrepared(MediaPlayer mp) {
			// Set before forwarding, so the registered listener's calls to start, getDuration and
			// getCurrentPosition reach the player directly.
			prepared = true;
			if(preparedListener!=null){
				preparedListener.onPrepared(mp);
			}
			//MediaController，video controller
			if(mediaController!=null){
				mediaController.setEnabled(true);
			}
			videoWidth = mp.getVideoWidth();
			videoHeight = mp.getVideoHeight();
			// Copied because seekTo zeroes seekWhenPrepared once the seek is applied.
			int seekToPosition = seekWhenPrepared;
			if(seekToPosition != 0){
				seekTo(seekToPosition);
			}
			// Both branches replay a pending start; only a known size also fixes the surface
			// buffer and shows the controller.
			if(videoWidth!=0&&videoHeight!=0){
				getHolder().setFixedSize(videoWidth, videoHeight);
				if(startWhenPrepared){
					start();
					if(mediaController!=null){
						mediaController.show();
					}
				}
			}else{
				if(startWhenPrepared){
					start();
				}
			}
				
		}
	};
	private MediaPlayer.OnCompletionListener internalCompletionListener = new MediaPlayer.OnCompletionListener() {
		
		@Override
		public void onCompletion(MediaPlayer mp) {
			// The controller is hidden before the registered listener runs.
			if(mediaController!=null){
				mediaController.hide();
			}
			if(completionListener!=null){
				completionListener.onCompletion(mp);
			}
		}
	};
	/**
	 * Always returns true, so MediaPlayer treats every error as handled and does not go on to call
	 * the completion listener, whatever the registered listener returns.
	 */
	private MediaPlayer.OnErrorListener internalErrorListener = new MediaPlayer.OnErrorListener() {
		
		@Override
		public boolean onError(MediaPlayer mp, int what, int extra) {
			if(mediaController!=null){
				mediaController.hide();
			}
			if(errorListener!=null){
				if(errorListener.onError(mediaPlayer, what, extra)){
					return true;
				}
			}
			return true;
		}
	};
	private MediaPlayer.OnBufferingUpdateListener internalBufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
		
		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			bufferPercentage = percent;
		}
	};
	SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
		
		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			// Dropping the holder and releasing the player means the next surfaceCreated opens the
			// stored URI again with a fresh player. Pending start and seek values are kept for it.
			surfaceHolder = null;
			if(mediaController!=null)
				mediaController.hide();
			if(mediaPlayer!=null){
				mediaPlayer.reset();
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
		
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			surfaceHolder = holder;
			// Opening happens here when setVideoPath ran before the surface existed.
			openVideo();
		}
		
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			
		}
	};

	public VideoView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		this.initView();
	}


	public VideoView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
		this.context = context;
		this.initView();
	}
	
	/**
	 * Registers for surface events and makes the view focusable, so key presses reach onKeyDown.
	 */
	private void initView(){
		this.videoWidth = 0;
		this.videoHeight = 0;
		getHolder().addCallback(surfaceCallback);
		getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.requestFocus();
	}
	
	final void openVideo(){
		// Does nothing until both a URI and a surface are present; the other event calls this
		// again.
		if(videoUri==null || this.surfaceHolder==null)
			return;
		//send music pause event
		Intent intent = new Intent("com.android.music.musicservicecommand");
		intent.putExtra("command", "pause");
		this.context.sendBroadcast(intent);

		// Any previous player is reset and released before a new one is made.
		if(mediaPlayer!=null){
			mediaPlayer.reset();  //reset state
			mediaPlayer.release();  //release mediaplayer
			mediaPlayer = null;
		}
		try{
			mediaPlayer = new MediaPlayer();//create new mediaplayer

			mediaPlayer.setOnPreparedListener(internalPreparedListener);
			mediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);

			// Per-player state is reset before prepareAsync, so no callback of the new player sees
			// old values.
			prepared = false;
			duration = -1;
			mediaPlayer.setOnCompletionListener(internalCompletionListener);
			mediaPlayer.setOnErrorListener(internalErrorListener);
			mediaPlayer.setOnBufferingUpdateListener(internalBufferingListener);
			bufferPercentage = 0;

			mediaPlayer.setDataSource(this.context,videoUri);
			mediaPlayer.setDisplay(this.surfaceHolder);
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setScreenOnWhilePlaying(true);
			// Returns at once; internalPreparedListener runs later, once preparation finishes.
			mediaPlayer.prepareAsync();  //async prepare

			if(mediaPlayer!=null && mediaController!=null){
				mediaController.setMediaPlayer(this);
				View anchorView = this.getParent() instanceof View ? (View)this.getParent() : this;
				mediaController.setAnchorView(anchorView);
				mediaController.setEnabled(prepared);
			}
		}catch(IOException e){
			internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}catch(IllegalArgumentException e){
			internalErrorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		}
	}
	
	/**
	 * Callers must ensure mediaController is non-null.
	 */
	private void toggleMediaController(){
		if(mediaController.isShowing())
			mediaController.hide();
		else{
			mediaController.show();
		}
	}
	
	public final int getVideoWidth(){
		return videoWidth;
	}
	
	/**
	 * Changes the view's layout size, not the decoded video. The view must already have layout
	 * params, as a view inflated from a layout does.
	 */
	public final void setVideoSize(int width, int height){
		ViewGroup.LayoutParams lp = this.getLayoutParams();
		lp.height = height;
		lp.width = width;
		this.setLayoutParams(lp);
	}
	
	public final void setOnCompletionListener(MediaPlayer.OnCompletionListener listener){
		this.completionListener = listener;
	}
	
	public final void setOnErrorListener(MediaPlayer.OnErrorListener listener){
		this.errorListener = listener;
	}
	
	public final void setOnPreparedListener(MediaPlayer.OnPreparedListener listener){
		this.preparedListener = listener;
	}
	
	public final void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener){
		this.loadCompleteListener = listener;
	}
	
	/**
	 * Clears any pending start and seek, so a new path opens paused at 0 unless start is called.
	 */
	public final void setVideoPath(String path){
		this.videoUri = Uri.parse(path);
		this.startWhenPrepared = false;
		this.seekWhenPrepared = 0;
		this.openVideo();
		this.requestLayout();
		this.invalidate();
	}
	
	public final void setResizeListener(ResizeListener listener){
		this.resizeListener = listener;
	}

	public final int getVideoHeight(){
		return videoHeight;
	}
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
		// Reports 0 when no player exists.
		if(this.mediaPlayer!=null){
			return this.bufferPercentage;
		}else{
			return 0;
		}
	}

	@Override
	public int getAudioSessionId() {
		return mediaPlayer!=null ? mediaPlayer.getAudioSessionId() : 0;
	}

	@Override
	public int getCurrentPosition() {
		// Reports 0 until the current player is prepared.
		if(mediaPlayer!=null && this.prepared){
			return mediaPlayer.getCurrentPosition();
		}else{
			return 0;
		}
	}

	@Override
	public int getDuration() {
		// Caches the first positive value from the player. While unprepared it resets the cache to
		// −1 and returns it. A non-positive value is queried again on each call.
		if(mediaPlayer!=null && this.prepared){
			if(this.duration>0){
				return this.duration;
			}else{
				this.duration = mediaPlayer.getDuration();
				return this.duration;
			}
		}else{
			this.duration = -1;
			return this.duration;
		}
	}

	@Override
	public boolean isPlaying() {
		if(mediaPlayer!=null && this.prepared){
			return mediaPlayer.isPlaying();
		}
		return false;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back, volume, menu and call keys are left to the system and activity.
		boolean isKeyCodeSupported = keyCode!=KeyEvent.KEYCODE_BACK &&
				keyCode!=KeyEvent.KEYCODE_VOLUME_UP &&
				keyCode!=KeyEvent.KEYCODE_VOLUME_DOWN &&
				keyCode!=KeyEvent.KEYCODE_MENU &&
				keyCode!=KeyEvent.KEYCODE_CALL &&
				keyCode!=KeyEvent.KEYCODE_ENDCALL;
		// Handled only when prepared with both a player and a controller. Play/pause toggles
		// playback and shows or hides the controller, and stop pauses only while playing. Any
		// other supported key toggles the controller and still falls through to super.
		if(prepared && isKeyCodeSupported && this.mediaPlayer!=null && mediaController!=null){
			if(keyCode==KeyEvent.KEYCODE_HEADSETHOOK || 
					keyCode==KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE){
				if(this.mediaPlayer.isPlaying()){
					this.pause();
					this.mediaController.show();
				}else{
					this.start();
					this.mediaController.hide();
				}
				return true;
			}else if(keyCode==KeyEvent.KEYCODE_MEDIA_STOP && this.mediaPlayer.isPlaying()){
				this.pause();
				this.mediaController.show();
				return true;
			}else{
				this.toggleMediaController();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// getDefaultSize returns the video size only for an UNSPECIFIED spec and the spec size
		// otherwise. So exact sizes set through setVideoSize take precedence over the video's own
		// size.
		setMeasuredDimension(getDefaultSize(videoWidth, widthMeasureSpec),
				getDefaultSize(videoHeight, heightMeasureSpec));
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(prepared && mediaPlayer!=null && mediaController!=null){
			this.toggleMediaController();
		}
		// Returning false lets the touch reach the activity's gesture detector.
		return false;
	}

	@Override
	public boolean onTrackballEvent(MotionEvent ev) {
		if(prepared && mediaPlayer!=null && mediaController!=null){
			this.toggleMediaController();
		}
		return false;
	}

	@Override
	public void pause() {
		if(this.mediaPlayer!=null && this.prepared && this.mediaPlayer.isPlaying()){
			this.mediaPlayer.pause();
		}
		// Clearing the pending start means a pause before preparation keeps the video paused once
		// it is ready.
		this.startWhenPrepared = false;
	}

	@Override
	public void seekTo(int msec) {
		// Before preparation the position is stored, so onResume's seek to the saved position is
		// applied by the prepared listener.
		if(this.mediaPlayer!=null && this.prepared){
			this.mediaPlayer.seekTo(msec);
			// an applied seek is no longer pending
			this.seekWhenPrepared = 0;
		}else{
			this.seekWhenPrepared = msec;
		}
	}

	@Override
	public void start() {
		// Before preparation this only records the request, and the prepared listener starts
		// playback.
		if(this.mediaPlayer!=null && this.prepared){
			this.mediaPlayer.start();
			this.startWhenPrepared = false;
		}else{
			this.startWhenPrepared = true;
		}
	}

}
