package com.cydario.app;

/**
 * Maps a request error status to the matching error screen.
 */
final class SearchErrorHandler implements SelectionListener {
	final SearchActivity activity;

	SearchErrorHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelected(int errorStatus) {
		switch (errorStatus) {
		case 401:
			// not authenticated or not authorized
			activity.runOnUiThread(new ShowAuthorizeViewRunnable(this));
			break;
		case -1:
			// request failed
			activity.runOnUiThread(new ShowReloadViewRunnable(this));
			break;
		case 404:
			// not found
			activity.runOnUiThread(new ShowNotFoundRunnable(this));
			break;
		case 503:
			// service unavailable
			SearchActivity.access$100(activity);
			break;
		// Other statuses leave the current view unchanged.
		default:
			break;
		}
	}
}
