/*
 * Routes taps from the home screen's buttons by comparing the tapped view by identity with the
 * activity's button fields. The four tab buttons snap the scroll layout to screens 0 to 3. The
 * three singer buttons and five area buttons each open a category screen with their own MvConfig
 * index.
 */
package org.evtanix.droidmv.ui;

import android.view.View;

import org.evtanix.droidmv.MvConfig;

final class CategoryClickListener implements View.OnClickListener {
	final HomeActivity activity;
	
	CategoryClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(final View view) {
		// Matching is by reference, so a view not held in one of these fields passes every branch
		// and nothing happens.
		if (view == activity.mvCategoryButton) {
			activity.scrollLayout.snapToScreen(0);
		} else if (view == activity.mvFeaturedButton) {
			activity.scrollLayout.snapToScreen(1);
		} else if (view == activity.mvRandomButton) {
			activity.scrollLayout.snapToScreen(2);
		} else if (view == activity.myMvButton) {
			activity.scrollLayout.snapToScreen(3);
		} else if (view == activity.singerBoyButton) {
			// openCategory is static and takes the activity as an argument, so this listener needs
			// no other state.
			HomeActivity.openCategory(activity, MvConfig.CATEGORY_INDEX_SINGER_BOY);
		} else if (view == activity.singerComboButton) {
			HomeActivity.openCategory(activity, MvConfig.CATEGORY_INDEX_SINGER_COMBO);
		} else if (view == activity.singerGirlButton) {
			HomeActivity.openCategory(activity, MvConfig.CATEGORY_INDEX_SINGER_GIRL);
		} else if (view == activity.areaHtButton) {
			HomeActivity.openCategory(activity, MvConfig.CATEGORY_INDEX_AREA_HK_TW);
		} else if (view == activity.areaJpButton) {
			HomeActivity.openCategory(activity, MvConfig.CATEGORY_INDEX_AREA_JPN);
		} else if (view == activity.areaKrButton) {
			HomeActivity.openCategory(activity, MvConfig.CATEGORY_INDEX_AREA_KRO);
		} else if (view == activity.areaMlButton) {
			HomeActivity.openCategory(activity, MvConfig.CATEGORY_INDEX_AREA_MAINLAND);
		} else if (view == activity.areaUsButton) {
			HomeActivity.openCategory(activity, MvConfig.CATEGORY_INDEX_AREA_US_UROP);
		}
	}
}
