/*
 * Maps a status code reported for LabelReleasesActivity onto the screen to show: 401 shows the
 * authorize screen, 404 the not-found screen, 503 calls LabelReleasesActivity.access$000, and -1
 * shows the reload screen; any other code does nothing.
 */
package com.cydario.app;

import org.apache.http.HttpStatus;

final class LabelReleasesErrorHandler implements SelectionListener {
																		    final LabelReleasesActivity							activity;
																		    
																		    LabelReleasesErrorHandler(LabelReleasesActivity activity) {
																		    																																														    	this.activity = activity;
																		    }
																		    
																		    
																		    @Override
																		    public final void onSelected(int statusCode) {
																		    																																														    	switch(statusCode) {
																																																										case HttpStatus.SC_UNAUTHORIZED:
																																																									   // The screen swaps go through runOnUiThread, which
																																																									   // runs them at once on the UI thread and queues them
																																																									   // from any other thread, so onSelected may be called
																																																									   // from either.
																																																									   activity.runOnUiThread(new LabelReleasesAuthorizeViewRunnable(this));			
																																																								    break;
																																																									case HttpStatus.SC_NOT_FOUND:
																																																										activity.runOnUiThread(new SearchNotFoundRunnable(this));
																																																								    break;
																																																									case HttpStatus.SC_SERVICE_UNAVAILABLE:
																																																										// 503 is the only handled case that does not go
																																																										// through runOnUiThread.
																																																										LabelReleasesActivity.access$000(activity);
																																																									break;
																																																									case -1:
																																																										activity.runOnUiThread(new ReloadViewRunnable(this));
																																																									break;
																																																									default: break;
																			}
		}
}
