/*
 * Vertical volume slider drawn as a stack of 15 bitmap rows. Touching it at height y picks a
 * volume from 0 to 15, redraws the rows and reports each change to a VolumeListener. init decodes
 * the two bitmaps and reads the current music stream volume, and it must run before the first draw
 * because onDraw depends on the bitmaps and their size.
 */
package org.evtanix.droidmv.videoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.AudioManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import org.evtanix.droidmv.R;

public class SoundView extends View{
	private Bitmap                 divider;
	private Bitmap                 lineBackground;
	private int                    dividerWidth;
	private int                    dividerHeight;
	private int                    volume;
	private Context                 context;
	private VolumeListener               volumeListener;
	public SoundView(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	public SoundView(Context context,AttributeSet attrs) {
		super(context,attrs);
		this.context = context;
		init();
	}
	
	public SoundView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
		this.context = context;
		init();
	}
	
	@SuppressWarnings("deprecation")
	private void init(){
		this.divider = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.sound_divider);
		this.lineBackground = BitmapFactory.decodeResource(this.context.getResources(), R.drawable.sound_line_backgd);
		this.dividerWidth = divider.getWidth();
		this.dividerHeight = divider.getHeight();
		AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		this.setVolume(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	}
	
	/**
	 * Clamps to 0–15. The listener fires only when the value actually changes, but the view
	 * redraws on every call. During init no listener is set yet, so the starting volume is never
	 * reported.
	 */
	private void setVolume(int volume){
		if(volume>15){
			volume = 15;
		}else if(volume<0){
			volume = 0;
		}
		if(this.volume!=volume){
			this.volume = volume;
			if(this.volumeListener!=null){
				this.volumeListener.onVolumeChanged(volume);
			}
		}
		this.invalidate();
	}
	
	public final void setVolumeListener(VolumeListener volumeListener){
		this.volumeListener = volumeListener;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		// The top 15 − volume rows are drawn empty and the rest filled, 11 px apart. Example:
		// volume 10 gives index 5, so rows 0–4 (tops 0 to 44) use the background bitmap and rows
		// 5–14 use the divider. The level therefore fills upward from the bottom.
		int index = 15 - this.volume;
		int top = 0;
		for(int i=0;i!=index;i++){
			top = i*11;
			canvas.drawBitmap(this.lineBackground, new Rect(0, 0, this.dividerWidth, this.dividerHeight), new Rect(0, top, this.dividerWidth, top+this.dividerHeight), null);
		}
		for(int i=index;i!=15;i++){
			top = i*11;
			canvas.drawBitmap(this.divider, new Rect(0, 0, this.dividerWidth, this.dividerHeight), new Rect(0, top, this.dividerWidth, top+this.dividerHeight), null);
		}
		super.onDraw(canvas);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int y = (int) event.getY();
		// Maps y over 163 px onto 15 steps. y = 0 gives volume 15, and y = 80 gives 1200/163 = 7,
		// so volume 8. y = 175 gives index 16, volume −1, which setVolume clamps to 0. A touch
		// above the top, y = −20, gives −1 (Java truncates toward zero), volume 16, clamped to 15.
		int index = 15*y/163;
		this.setVolume(15 - index);
		// Consuming every event, including the initial down, keeps move events coming, so dragging
		// updates the volume continuously.
		return true;
	}
}
