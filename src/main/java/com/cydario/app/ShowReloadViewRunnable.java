package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the reload layout after a failed search request; unlike the release version it leaves any
 * dialog alone.
 */
final class ShowReloadViewRunnable implements Runnable {
	final SearchErrorHandler handler;

	ShowReloadViewRunnable(SearchErrorHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		// sets the content view to reload view layout
		handler.activity.setContentView(R.layout.reload_view_layout);

		// instantiates the textview and sets the
		// typeface and text
		final TextView text = (TextView) handler.activity
				.findViewById(R.id.reloadText);
		// Lookups must follow setContentView, since the ids belong to the new layout.
		text.setTypeface(AppController.getInstance().getTypeface("condensed"));
		text.setText(handler.activity.getString(R.string.reloadText)
				.toUpperCase());

		// instantiates the reload button and sets the typeface and text
		final Button reload = (Button) handler.activity
				.findViewById(R.id.reloadButton);
		reload.setTypeface(AppController.getInstance().getTypeface("light"));
		reload.setText(R.string.reload);
	}
}
