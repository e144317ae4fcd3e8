package com.cydario.app;

/**
 * Runnable that tears down the recent activity's ad view.
 */
final class RecentActivityRunnable implements Runnable {
  final RecentActivity  activity;

  RecentActivityRunnable(final RecentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.destroyAdView();
  }
}
