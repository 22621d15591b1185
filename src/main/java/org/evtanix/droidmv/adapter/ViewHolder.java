/*
 * Holds the child views of one list row, so a recycled row can be filled again without looking its
 * views up.
 */
package org.evtanix.droidmv.adapter;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ViewHolder {
	public ImageView playButton;
	public ImageView cover;
	public TextView artistView;
	public TextView titleView;
	public ProgressBar progressBar;
}
