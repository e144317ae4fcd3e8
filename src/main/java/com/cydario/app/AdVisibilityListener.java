package com.cydario.app;

import android.view.View;

final class AdVisibilityListener extends com.google.android.gms.ads.a_2 {
																								final LabelActivity									activity;
																								
																								AdVisibilityListener(LabelActivity paramLabelActivity) {
																																									activity = paramLabelActivity;
																								}
																								
																								
																								@Override
																								public final void a() {
																																									if (activity.adView != null) {
																																																									activity.adView.setVisibility(View.VISIBLE);
																																									}
																																									super.a();
																								}
}
