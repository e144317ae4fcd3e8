package com.cydario.app;

import android.view.View;

final class AdLoadedListener extends com.google.android.gms.ads.a_2 {

    final MasterActivity activity;

    AdLoadedListener(MasterActivity activity) {
        this.activity = activity;
    }

    /**
     * Makes the ad view visible only once an ad has loaded, so the slot stays hidden until then.
     */
    @Override
    public final void a() {
        if (activity.adView != null) activity.adView.setVisibility(View.VISIBLE);
        super.a();
    }

}
