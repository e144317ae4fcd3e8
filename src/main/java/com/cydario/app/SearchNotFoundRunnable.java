/*
 * Shows the not-found screen in LabelReleasesActivity when LabelReleasesErrorHandler receives a
 * 404: the whole content is replaced by search_activity_not_found and its message is set
 * upper-cased in the condensed typeface.
 */
package com.cydario.app;

import android.widget.TextView;

final class SearchNotFoundRunnable implements Runnable {
																				final LabelReleasesErrorHandler							handler;
																				
																				SearchNotFoundRunnable(LabelReleasesErrorHandler handler) {
																																															this.handler = handler;
																				}
																				
																				
																				@Override
																				public final void run() {
																																															// Replacing the content view discards the previous
																																															// layout, so the message view must come from
																																															// search_activity_not_found's ids.
																																															handler.activity.setContentView(R.layout.search_activity_not_found);
																																															TextView searchNotFoundTextView = (TextView) handler.activity.findViewById(R.id.searchNotFoundMessage);
																																															searchNotFoundTextView.setTypeface(AppController.getInstance().getTypeface("condensed"));
																																															searchNotFoundTextView.setText(handler.activity.getString(R.string.search_not_found).toUpperCase());
																				}
}
