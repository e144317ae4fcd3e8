/*
 * Makes the release screen's ad view visible when an ad loads. If the view has already been
 * dropped, it does nothing.
 */
package com.cydario.app;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class ReleaseAdListener extends AdListener {
	final ReleaseActivity	activity;

	ReleaseAdListener(final ReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAdLoaded() {
		// Show the ad view
		if (activity.adView != null) {
			activity.adView.setVisibility(View.VISIBLE);
		}

		super.onAdLoaded();
	}
}
