package com.cydario.app;

import android.view.View;

/**
 * Makes the banner visible once an ad has loaded.
 */
final class SearchAdListener extends com.google.android.gms.ads.a_2
{
final SearchActivity activity;

SearchAdListener(SearchActivity activity) { this.activity = activity; }

@Override
public final void a() {
// make the ad banner visible
if(this.activity.adView!=null)
this.activity.adView.setVisibility(View.VISIBLE);
// Still calls the parent callback after showing the banner.
super.a();
}
}
