/*
 * Ad listener for LabelActivity that reveals the activity's adView once an ad has loaded, then
 * passes the event on to the base AdListener.
 */
package com.cydario.app;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class AdVisibilityListener extends AdListener {
																								final LabelActivity									activity;
																								
																								AdVisibilityListener(LabelActivity activity) {
																																									this.activity = activity;
																								}
																								
																								
																								@Override
																								public final void onAdLoaded() {
																																									// adView may be null, and then the visibility change
																																									// is skipped while the super call still runs.
																																									if (activity.adView != null) {
																																																									activity.adView.setVisibility(View.VISIBLE);
																																									}
																																									super.onAdLoaded();
																								}
}
