package com.cydario.app;

/**
 * Runnable that calls doBack on the recent activity.
 */
final class RecentActivityRunnable implements Runnable {
  final RecentActivity  activity;

  RecentActivityRunnable(final RecentActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.doBack();
  }
}
