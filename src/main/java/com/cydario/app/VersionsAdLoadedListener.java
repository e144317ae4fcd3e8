/*
 * Reveals the versions screen's ad view once an ad has loaded; when the activity's adView is null
 * nothing is changed.
 */
package com.cydario.app;

import android.view.View;

import com.google.android.gms.ads.AdListener;

final class VersionsAdLoadedListener extends AdListener {
    final MasterReleaseVersionsActivity activity;

    VersionsAdLoadedListener(MasterReleaseVersionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        if (this.activity.adView != null) {
            this.activity.adView.setVisibility(View.VISIBLE);
        }
        super.onAdLoaded();
    }
}
