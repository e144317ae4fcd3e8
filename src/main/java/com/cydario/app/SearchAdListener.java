/*
 * Ad listener that shows the search screen's banner once an ad loads, skipping that step when
 * adView is null.
 */
package com.cydario.app;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class SearchAdListener extends AdListener
{
final SearchActivity activity;

SearchAdListener(SearchActivity activity) { this.activity = activity; }

@Override
public final void onAdLoaded() {
// make the ad banner visible
if(this.activity.adView!=null)
this.activity.adView.setVisibility(View.VISIBLE);
super.onAdLoaded();
}
}
