/*
 * Reveals the master activity's ad view once an ad has loaded, then lets the base listener run its
 * own handling.
 */
package com.cydario.app;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class AdLoadedListener extends AdListener {

    final MasterActivity activity;

    AdLoadedListener(MasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        // Skipped when the activity holds no ad view.
        if (activity.adView != null) activity.adView.setVisibility(View.VISIBLE);
        super.onAdLoaded();
    }

}
