/*
 * Builds and shows a centred popup menu of text items over an activity, and later dismisses it.
 * The single PopupWindow is held in a static field, so dismissPopupMenu acts on the popup shown
 * last. Each item carries its index as its tag, so the one click listener passed in can tell which
 * entry was chosen.
 */
package org.evtanix.droidmv.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import org.evtanix.droidmv.MvConfig;
import org.evtanix.droidmv.R;

/**
 * PopupWindow弹窗管理类
 */
public final class PopupUtils {
	
	//log tag
	@SuppressWarnings("unused")
	private static String tag = "UIUtils";
	
	/**
	 * Replaced on every showPopupMenu call and read by dismissPopupMenu.
	 */
	private static PopupWindow popupWindow; //弹出框

	@SuppressWarnings("deprecation")
	static public void showPopupMenu(Activity activity,final View parentView,String[] items,View.OnClickListener listener) {
		 
		popupWindow = new PopupWindow(activity);
		// Example: a screen 720 wide and 1200 high gives a popup 360 wide and 310 high.
		popupWindow.setHeight(MvConfig.SCREEN_HEIGHT/4 + 10);
		popupWindow.setWidth(MvConfig.SCREEN_WIDTH/2);
		
		//动态生成弹出内容项
		LinearLayout popupContent = new LinearLayout(activity);
		popupContent.setLayoutParams(new ViewGroup.LayoutParams(MvConfig.SCREEN_WIDTH/2,
		        MvConfig.SCREEN_HEIGHT/3 + 10));
		popupContent.setOrientation(LinearLayout.VERTICAL);
		popupContent.setBackgroundDrawable(null);
		// Each row is half the screen wide and a twelfth of its height, which is 100 pixels on a
		// 1200-pixel-high screen.
		LinearLayout.LayoutParams contentItemLayoutParams = new LinearLayout.LayoutParams(
				MvConfig.SCREEN_WIDTH / 2, MvConfig.SCREEN_HEIGHT / 12);
		contentItemLayoutParams.gravity = Gravity.LEFT| Gravity.CENTER_VERTICAL;
		for (int i = 0; i < items.length; i++) {
			TextView tv = new TextView(activity);
			tv.setLayoutParams(contentItemLayoutParams);
			tv.setGravity(Gravity.CENTER_VERTICAL);
			tv.setTextColor(Color.rgb(28, 130, 172));
			tv.setPadding(10, 15, 0, 15);
			tv.setBackgroundResource(R.drawable.buttonbg_common_dark);
			tv.setText(items[i]);
			tv.setTextSize(20);
			// The boxed index lets the shared listener map a clicked view back to items[i].
			tv.setTag(i);
			tv.setOnClickListener(listener);
			popupContent.addView(tv);  //添加到layout
			// Dividers go only between rows: three items get two 1-pixel lines.
			if (i != items.length - 1) {
				View line = new View(activity);
				LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1);
				line.setBackgroundColor(Color.rgb(210, 210, 210));
				line.setLayoutParams(layoutparams);
				popupContent.addView(line);
			}
		}
		popupWindow.setContentView(popupContent);
		InputStream background = activity.getResources().openRawResource(R.drawable.bg_popupwindow);
		Drawable bitDrawable = Drawable.createFromStream(background, "bg_popupwindow.9.png");
		try {
			// The stream is closed only after Drawable.createFromStream has read it.
			background.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		popupWindow.setBackgroundDrawable(bitDrawable);
		// With a background drawable set, a touch outside the popup dismisses it; setting it
		// focusable lets it receive keys such as Back.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setIgnoreCheekPress();
		// This hands the window manager wrap-content specs in place of the explicit width and
		// height set above.
		popupWindow.setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.setTouchable(true); //设置弹出项可触碰
		popupWindow.setFocusable(true); //设置可聚焦
		popupWindow.showAtLocation(parentView, Gravity.CENTER, 0, 0); //在主屏中间弹出
		
	}

	//弹出框隐藏
	static public boolean dismissPopupMenu() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
			popupWindow.setTouchable(false);
			popupWindow.setFocusable(false);
			// Returns true only when a showing popup was just closed, so a caller can tell whether
			// anything happened.
			return true;
		}
		return false;
	}
	
	
	
	
				
}
