package com.cydario.app;

/**
 * Runnable wrapper so reloadVersions can be posted or scheduled.
 */
final class VersionsReloadRunnable implements Runnable {
    final MasterReleaseVersionsActivity activity;

    VersionsReloadRunnable(MasterReleaseVersionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.reloadVersions();
    }
}
