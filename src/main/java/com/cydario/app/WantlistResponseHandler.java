/*
 * Maps a wantlist request's result code to the screen shown: 401 gives the authorize view, -1 the
 * reload view, 900 the empty view and 200 the loaded list. 503 calls
 * UserWantlistActivity.access$200.
 */
package com.cydario.app;

import org.apache.http.HttpStatus;

final class WantlistResponseHandler implements SelectionListener {
	final UserWantlistActivity activity;

	WantlistResponseHandler(UserWantlistActivity host) {
		activity = host;
	}

	@Override
	public final void onSelected(int result) {
		switch (result) {			
			case HttpStatus.SC_UNAUTHORIZED:
				// authorization is required - show authorization view
				activity.runOnUiThread(new AuthorizeRunnable(this));;
				break;
			case HttpStatus.SC_SERVICE_UNAVAILABLE:
				// Service unavailable error
				UserWantlistActivity.access$200(activity);
				break;
			case -1:
				// Request failed - show reload view
				activity.runOnUiThread(new WantlistReloadViewRunnable(this));
				break;
			case 900:
				// Empty wantlist
				activity.runOnUiThread(new EmptyWantlistRunnable(this));
				break;
			case HttpStatus.SC_OK:
				activity.runOnUiThread(new LoadWantlistRunnable(this));
				break;				
			// Any other code changes nothing.
			default:
				
		}
	}
}
