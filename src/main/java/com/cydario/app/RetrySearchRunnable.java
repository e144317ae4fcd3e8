package com.cydario.app;

/**
 * Reruns the search from the UI thread.
 */
final class RetrySearchRunnable implements Runnable
{
final SearchActivity activity;

RetrySearchRunnable(SearchActivity activity) { this.activity = activity; }

@Override
public final void run() {
	SearchActivity.access$400(activity);
}
}
