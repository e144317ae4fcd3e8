package com.cydario.app;

import android.view.View;

final class ReleasesAdVisibilityListener extends com.google.android.gms.ads.a_2 {
																												final LabelReleasesActivity										activity;
																												
																												ReleasesAdVisibilityListener(LabelReleasesActivity paramLabelReleasesActivity) {
																																																	super();
																																																	activity = paramLabelReleasesActivity;
																												}
																												
																												
																												@Override
																												public final void a() {
																																																	super.a();
																																																	if (activity.adView != null) {
																																																											activity.adView.setVisibility(View.VISIBLE);
																																																	}
																																																	super.a();
																												}
}
