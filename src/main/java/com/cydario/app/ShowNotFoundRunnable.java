package com.cydario.app;

import android.widget.TextView;

/**
 * Shows the not-found layout after a 404 response.
 */
final class ShowNotFoundRunnable implements Runnable {
	final SearchErrorHandler handler;

	ShowNotFoundRunnable(SearchErrorHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		// sets not found view as the default content view
		handler.activity.setContentView(R.layout.search_activity_not_found);

		// instantiates the not found message textview and sets the typeface
		final TextView noResultsMessage = (TextView) handler.activity
				.findViewById(R.id.searchNotFoundMessage);
		// Lookup follows setContentView so the id is in the new layout.
		noResultsMessage.setTypeface(AppController.getInstance().getTypeface(
				"condensed"));

		// sets the text from the string constants
		noResultsMessage.setText(handler.activity.getString(
				R.string.search_not_found).toUpperCase());
	}
}
