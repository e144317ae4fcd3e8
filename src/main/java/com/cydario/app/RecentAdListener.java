package com.cydario.app;

import android.view.View;

/**
 * Ad listener that reveals the ad view once an ad has loaded.
 */
final class RecentAdListener extends com.google.android.gms.ads.a_2 {
	final RecentActivity	activity;

	RecentAdListener(final RecentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// Calls the superclass both before and after showing the view.
		super.a();

		// Show the ad view
		if (activity.adView != null) {
			activity.adView.setVisibility(View.VISIBLE);
		}

		super.a();
	}
}
