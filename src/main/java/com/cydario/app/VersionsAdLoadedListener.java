package com.cydario.app;

import android.view.View;

/**
 * Ad listener that reveals the ad view once an ad has loaded.
 */
final class VersionsAdLoadedListener extends com.google.android.gms.ads.a_2 {
    final MasterReleaseVersionsActivity activity;

    VersionsAdLoadedListener(MasterReleaseVersionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        super.a();
        // The null check keeps the callback harmless when no adView exists.
        if (this.activity.adView != null) {
            this.activity.adView.setVisibility(View.VISIBLE);
        }
        super.a();
    }
}
