package com.cydario.app;

/**
 * Runnable that tears down the versions screen's ad view, posted from onPause.
 */
final class VersionsAdTeardownRunnable implements Runnable {
    /**
     * The runnable holds the activity strongly until it has run or been dropped.
     */
    final MasterReleaseVersionsActivity activity;

    VersionsAdTeardownRunnable(MasterReleaseVersionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.destroyAdView();
    }
}
