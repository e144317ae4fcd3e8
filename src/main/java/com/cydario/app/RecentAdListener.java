/*
 * Makes the recent screen's ad view visible once an ad has loaded. If the view is already gone, it
 * does nothing.
 */
package com.cydario.app;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class RecentAdListener extends AdListener {
	final RecentActivity	activity;

	RecentAdListener(final RecentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		super.onAdLoaded();

		// Show the ad view
		if (activity.adView != null) {
			activity.adView.setVisibility(View.VISIBLE);
		}

		super.onAdLoaded();
	}
}
