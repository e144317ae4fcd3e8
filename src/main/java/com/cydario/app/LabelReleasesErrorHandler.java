package com.cydario.app;

final class LabelReleasesErrorHandler implements SelectionListener {
																		    final LabelReleasesActivity							activity;
																		    
																		    LabelReleasesErrorHandler(LabelReleasesActivity activity) {
																		    																																														    	this.activity = activity;
																		    }
																		    
																		    
																		    @Override
																		    public final void onSelected(int statusCode) {
																		    																																														    	switch(statusCode) {
																																																										case 401: // Unauthorized
																																																									   activity.runOnUiThread(new LabelReleasesAuthorizeViewRunnable(this));			
																																																								    break;
																																																									case 404: // Not Found
																																																										activity.runOnUiThread(new SearchNotFoundRunnable(this));
																																																								    break;
																																																									case 503: // Service Unavailable
																																																										LabelReleasesActivity.access$000(activity);
																																																									break;
																																																									case -1:
																																																										activity.runOnUiThread(new ReloadViewRunnable(this));
																																																									break;
																																																									default: break;
																			}
		}
}
