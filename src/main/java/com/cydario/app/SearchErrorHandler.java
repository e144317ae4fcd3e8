/*
 * Maps an error status from a search request to a screen: 401 shows the authorize view, -1 the
 * reload view and 404 the not-found view, each posted to the UI thread. A 503 calls a
 * SearchActivity helper directly.
 */
package com.cydario.app;

import org.apache.http.HttpStatus;

final class SearchErrorHandler implements SelectionListener {
	final SearchActivity activity;

	SearchErrorHandler(SearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelected(int errorStatus) {
		switch (errorStatus) {
		case HttpStatus.SC_UNAUTHORIZED:
			// not authenticated or not authorized
			activity.runOnUiThread(new ShowAuthorizeViewRunnable(this));
			break;
		case -1:
			// request failed
			activity.runOnUiThread(new ShowReloadViewRunnable(this));
			break;
		case HttpStatus.SC_NOT_FOUND:
			// not found
			activity.runOnUiThread(new ShowNotFoundRunnable(this));
			break;
		// Unlike the other cases, this one runs on the calling thread rather than through
		// runOnUiThread.
		case HttpStatus.SC_SERVICE_UNAVAILABLE:
			// service unavailable
			SearchActivity.access$100(activity);
			break;
		// Any other status, e.g. 500, is ignored and leaves the screen unchanged.
		default:
			break;
		}
	}
}
