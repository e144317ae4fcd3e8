package com.cydario.app;

/**
 * Tears down the search screen's ad view after the screen pauses.
 */
final class SearchAdTeardownRunnable implements Runnable
{
final SearchActivity activity;

SearchAdTeardownRunnable(SearchActivity activity) { this.activity = activity; }

@Override
public final void run() {
	// Does nothing if the ad view is already gone.
	SearchActivity.access$400(activity);
}
}
