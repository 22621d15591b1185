/*
 * Video player screen. onCreate reads the "url" extra and, for a local path whose trimmed mp4 file
 * is missing, plays the ".tmp" file instead. It wires a VideoView, a bottom control popup (play,
 * mute, seek bar, times) and a volume popup to small listener classes, which call back into this
 * class's package-visible fields and methods. Controls hide through message 1 on the
 * ProgressHandler: scheduleHide posts it 6868 ms ahead and cancelHide removes it, and callers pair
 * them so the countdown restarts instead of stacking. Message 0 drives the once-a-second progress
 * refresh started when the video is prepared.
 */
package org.evtanix.droidmv.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.LinkedList;

import net.youmi.android.AdView;

import org.evtanix.droidmv.R;
import org.evtanix.droidmv.MvConfig;
import org.evtanix.droidmv.utils.StrUtils;

public class VideoPlayerActivity extends Activity {
	/**
	 * Scale modes for setVideoScale: FULL stretches the video over the whole screen, and DEFAULT
	 * fits it inside the screen keeping its aspect ratio.
	 */
	final static int SCREEN_TYPE_FULL = 0;
	final static int SCREEN_TYPE_DEFAULT = 1;
	//the instance of videoview
	VideoView     videoView = null;
	/**
	 * Static list shared by all instances; this class only clears it, in onDestroy.
	 */
	public static LinkedList activeActivities = new LinkedList();
	//the instance of seekbar
	SeekBar      seekBar = null;
	//the instance of duration
	TextView     durationText = null;
	//the instance of playedtime
	TextView     playedText = null;
	/**
	 * Stays visible until the prepared listener hides it.
	 */
	TextView     loadingText;
	private GestureDetector   gestureDetector = null;
	//get volume to max and get current volume
	AudioManager      audioManager = null;
	/**
	 * Stream maximum read in onCreate; getVolumeAlpha divides by it.
	 */
	private int maxVolume = 0;
	/**
	 * Last volume passed to updateVolume, kept while muted so unmuting can restore it.
	 */
	int currentVolume = 0;
	ImageButton   playButton = null;
	ImageButton   muteButton = null;
	
	private View controllerView = null;
	PopupWindow controllerPopup = null;
	private SoundView soundView = null;
	PopupWindow soundPopup = null;
	/**
	 * Starts true so the first prepared callback hides the controls.
	 */
	boolean           controllerShown = true;
	/**
	 * True after a long press has paused the video.
	 */
	boolean           longPressPlaying = false;
	/**
	 * Matches the first prepared callback, which applies SCREEN_TYPE_FULL.
	 */
	boolean           fullScreen = true;
	boolean           muted = false;
	boolean           soundShowing = false;
	
	/**
	 * Static, so every instance and ControlsIdleHandler see the latest display size.
	 * initScreenSize sets it, and controllerHeight is always a quarter of the screen height.
	 */
	static int  screenWidth = 0;
	static int  screenHeight = 0;
	static int  controllerHeight = 0;
	/**
	 * ProgressHandler: what 0 refreshes the seek bar and played time and reposts itself, and what
	 * 1 hides the controls.
	 */
	Handler handler = new ProgressHandler(this);
	/**
	 * Set from the "url" extra in onCreate; read by the error listener.
	 */
	String videoPath;
	/**
	 * get the screen width and height
	 */
	private void initScreenSize(){
		// Reads the current display size, so after rotation width and height swap.
		// onConfigurationChanged calls this again.
		Display display = getWindowManager().getDefaultDisplay();
		screenHeight = display.getHeight();
		screenWidth = display.getWidth();
		controllerHeight = screenHeight/4;
	}
	/**
	 * Shrinks the control popup to 0×0 rather than dismissing it, so showControls can bring it
	 * back with update alone. It also hides the ad container and dismisses the sound popup. Both
	 * popups must already exist, which onCreate ensures.
	 */
	final void hideControls(){
		if(controllerPopup.isShowing()){
			controllerPopup.update(0, 0, 0, 0);
			controllerShown = false;
		}
		adContainer.setVisibility(View.INVISIBLE);
		if(soundPopup.isShowing()){
			soundPopup.dismiss();
			soundShowing = false;
		}
	}
	
	/**
	 * Does not clear earlier hide messages; callers that restart the countdown call cancelHide
	 * first.
	 */
	final void scheduleHide(){
		handler.sendEmptyMessageDelayed(1, 6868);
	}
	
	/**
	 * Only resizes the popup. PopupWindow.update has no effect until ControlsIdleHandler has shown
	 * the popup once.
	 */
	final void showControls(){
		controllerPopup.update(0, 0, screenWidth ,controllerHeight);
		controllerShown = true;
		updateAdVisibility();
	}
	
	final void cancelHide(){
		handler.removeMessages(1);
	}
	
	/**
	 * Maps the volume onto an alpha from 85 to 204. Example: current 7 of max 15 gives 7*119/15 =
	 * 55, plus 85 = 140. With no audio manager it returns the top value, 204.
	 */
	final int getVolumeAlpha(){
		if(this.audioManager!=null){
			return this.currentVolume*119/this.maxVolume+85;
		}else{
			return 85+119;
		}
	}
	
	/**
	 * apply the volume to the music stream (0 while muted) and update the mute button
	 */
	void updateVolume(int volume){
		// Stores volume even while muted, so a later unmute restores it. Flags 0 change the stream
		// without showing system volume UI.
		if(this.audioManager!=null){
			if(this.muted){
				this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
			}else{
				this.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
			}
			this.currentVolume = volume;
			this.muteButton.setAlpha(this.getVolumeAlpha());
		}
	}
	
	/**
	 * stretch the video to the whole screen or fit it keeping its aspect ratio
	 */
	void setVideoScale(int screenType){
		// Unknown mode values are ignored.
		switch(screenType){
		case SCREEN_TYPE_FULL: {
			videoView.setVideoSize(screenWidth, screenHeight);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		}
		case SCREEN_TYPE_DEFAULT: {
			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			int tempW = screenWidth;
			// The fit box is the full screen width and 25 px less than the screen height.
			int tempH = screenHeight-25;
			// Until the player reports a size the values are 0, and the unadjusted box is used.
			if (videoWidth > 0 && videoHeight > 0) {
				// Compares aspect ratios by cross-multiplying and shrinks the longer side.
				// Example: a 480×800 screen gives a 480×775 box. A 1280×720 video has 1280*775 =
				// 992000 > 480*720 = 345600, so it is wider than the box, and tempH = 480*720/1280
				// = 270, giving 480×270.
				if (videoWidth * tempH > tempW * videoHeight) {
					tempH = tempW * videoHeight / videoWidth;
				} else if (videoWidth * tempH < tempW * videoHeight) {
					tempW = tempH * videoWidth / videoHeight;
				}
			}
			videoView.setVideoSize(tempW, tempH);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		}
		default:
			break;
		}
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The screen size is read first so showControls uses the new width. Visible controls are
		// hidden and shown at the new size, with the countdown restarted.
		this.initScreenSize();
		if(this.controllerShown){
			this.cancelHide();
			this.hideControls();
			this.showControls();
			this.scheduleHide();
		}
		super.onConfigurationChanged(newConfig);
	}
	
	private void updateAdVisibility() {
		// A build flag decides whether the ad container is shown along with the controls.
		if (MvConfig.ENNABLE_AD) {
			adContainer.setVisibility(View.VISIBLE);
		} else {
			adContainer.setVisibility(View.INVISIBLE);
		}
	}

	private RelativeLayout adContainer;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// show the controller popup once the message queue is idle
		Looper.myQueue().addIdleHandler(new ControlsIdleHandler(this));
		adContainer = (RelativeLayout) findViewById(R.id.adcontainer);
		net.youmi.android.AdSetup.init(this, "YOUR_APP_ID", "YOUR_APP_SECRET");
		AdView adView = new AdView(this);
		ViewGroup.LayoutParams adLp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		adContainer.addView(adView, adLp);
		// Inflated without a parent. A PopupWindow built from just a view has no size, so the
		// controls stay invisible until showControls or ControlsIdleHandler gives them one.
		this.controllerView = this.getLayoutInflater().inflate(R.layout.controler, null);
		this.controllerPopup = new PopupWindow(this.controllerView);
		//get the time of video which is playing
		durationText = (TextView)controllerView.findViewById(R.id.duration);
		//get the time of video which has ready played
		playedText = (TextView)controllerView.findViewById(R.id.has_played);
		// The slider lives in its own popup, and its listener routes each change to updateVolume.
		this.soundView = new SoundView(this);
		this.soundView.setVolumeListener(new ControllerVolumeListener(this));
		this.soundPopup = new PopupWindow(this.soundView);
		
		this.playButton = (ImageButton)controllerView.findViewById(R.id.button3);
		this.muteButton = (ImageButton)controllerView.findViewById(R.id.button5);
		
		//load the video view
		videoView = (VideoView)this.findViewById(R.id.vv);
		videoView.setOnErrorListener(new VideoErrorListener(this));
		loadingText = (TextView) findViewById(R.id.textView_loading);
		videoPath = getIntent().getStringExtra("url");
		System.out.println(videoPath);
		// Non-http paths are treated as local files. If the trimmed mp4 path does not exist, the
		// same trimmed path with ".tmp" appended is played instead.
		if ((!videoPath.startsWith("http"))) {
			if (!new File(StrUtils.trimToMp4(videoPath)).exists()) {
				System.err.println("file not found");
				videoPath = StrUtils.trimToMp4(videoPath) + ".tmp";
			}
		}
		videoView.setOnLoadCompleteListener(new SoundLoadListener(this));
		// Opens at once only if the surface already exists; otherwise the surface-created callback
		// opens it.
		videoView.setVideoPath(videoPath);
		//set default state:play
		this.playButton.setImageResource(R.drawable.pause);
		videoView.setResizeListener(new ActivityResizeListener(this));
		this.playButton.setAlpha(187);
		this.audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Both values are read before the first getVolumeAlpha call, which divides by maxVolume.
		this.maxVolume = this.audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		this.currentVolume = this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		this.muteButton.setAlpha(this.getVolumeAlpha());
		// Pausing drops the pending hide so the controls stay up, and resuming restarts the
		// countdown.
		this.playButton.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				//videoView play state
				if (videoView.isPlaying()) {
					videoView.pause();
					handler.removeMessages(1);
					playButton.setImageResource(R.drawable.play);
				} else {
					videoView.start();
					playButton.setImageResource(R.drawable.pause);
					handler.removeMessages(1);
					scheduleHide();
				}
			}
		});
		this.muteButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A second tap while the volume popup is open hides all controls. Otherwise the
				// volume popup is shown at the bottom right (offset 85, 40), sized to 100×239, and
				// the countdown restarts.
				if(soundPopup.isShowing()){
					cancelHide();
					hideControls();
					return;
				}
				cancelHide();
				soundPopup.showAtLocation(videoView, Gravity.RIGHT | Gravity.BOTTOM, 85, 40);
				soundPopup.update(100,261 - 22);
				scheduleHide();
			}
		});
		this.muteButton.setOnLongClickListener(new MuteLongClickListener(this));
		this.seekBar = (SeekBar)controllerView.findViewById(R.id.seekbar);
		this.seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
		initScreenSize();
		// Fed from onTouchEvent below.
		gestureDetector = new GestureDetector(new ActivityGestureListener(this));
		// The prepared listener starts playback and the progress refresh.
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnCompletionListener(new VideoCompletionListener(this));
		updateAdVisibility();
		
	}

	@Override
	protected void onDestroy() {
		// Popups are dismissed and both message types removed, so no hide or refresh runs after
		// the activity is destroyed.
		if(this.controllerPopup.isShowing()){
			this.controllerPopup.dismiss();
		}
		if(this.soundPopup.isShowing()){
			this.soundPopup.dismiss();
		}
		handler.removeMessages(0);
		handler.removeMessages(1);
		activeActivities.clear();
		super.onDestroy();
	}
	private int lastPosition;
	@Override
	protected void onPause() {
		// The saved position lets onResume continue from the same point.
		lastPosition = videoView.getCurrentPosition();
		videoView.pause();
		playButton.setImageResource(R.drawable.play);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// If the player is not ready (for example, after the surface was destroyed), VideoView
		// stores the seek and start and replays them once prepared.
		videoView.seekTo(lastPosition);
		videoView.start();
		// Video height stays 0 until the player reports a size, so the icon and countdown change
		// only once the video is known.
		if (videoView.getVideoHeight()!=0) {
			playButton.setImageResource(R.drawable.pause);
			scheduleHide();
		}
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		videoView.pause();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The gesture detector gets first refusal, and unhandled events fall back to the default
		// handling.
		boolean result = this.gestureDetector.onTouchEvent(event);
		// If the gesture wasn't detected within onTouchEvent, then manually let 
		// the event propagate
		if(!result){
			result = super.onTouchEvent(event);
		}
		return result;
		
	}
}
