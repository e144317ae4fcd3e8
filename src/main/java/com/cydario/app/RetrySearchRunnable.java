package com.cydario.app;

/**
 * Tears down the search screen's ad view after the screen pauses.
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
