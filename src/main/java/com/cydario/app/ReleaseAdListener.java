package com.cydario.app;

import android.view.View;

/**
 * Ad listener that makes the ad view visible after it loads.
 */
final class ReleaseAdListener extends com.google.android.gms.ads.a_2 {
	final ReleaseActivity	activity;

	ReleaseAdListener(final ReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a() {
		// Show the ad view
		if (activity.adView != null) {
			activity.adView.setVisibility(View.VISIBLE);
		}

		super.a();
	}
}
