/*
 * Stand-in for the Youmi ad SDK's banner: a plain bar with the word AD.
 */
package net.youmi.android;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {
	public AdView(Context context) {
		super(context);
		setText("AD");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(28, 130, 172));
	}
}
