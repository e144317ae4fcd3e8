/*
 * Ad listener for LabelReleasesActivity that makes its adView visible once an ad has loaded; the
 * base AdListener's onAdLoaded is called both before and after the visibility change.
 */
package com.cydario.app;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class ReleasesAdVisibilityListener extends AdListener {
																												final LabelReleasesActivity										activity;
																												
																												ReleasesAdVisibilityListener(LabelReleasesActivity activity) {
																																																	super();
																																																	this.activity = activity;
																												}
																												
																												
																												@Override
																												public final void onAdLoaded() {
																																																	super.onAdLoaded();
																																																	// adView may be null, in which case only the base
																																																	// callbacks run.
																																																	if (activity.adView != null) {
																																																											activity.adView.setVisibility(View.VISIBLE);
																																																	}
																																																	super.onAdLoaded();
																												}
}
