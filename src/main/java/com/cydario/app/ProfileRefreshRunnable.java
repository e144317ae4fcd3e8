/*
 * Rebinds the account screen's views through bindViews; ProfileFetchTask runs it right after
 * caching a 200 profile.
 */
package com.cydario.app;

final class ProfileRefreshRunnable implements Runnable {
    final ProfileFetchTask task;

    ProfileRefreshRunnable(ProfileFetchTask task) {
        this.task = task;
    }

    public final void run() {
        this.task.activity.bindViews();
    }
}
