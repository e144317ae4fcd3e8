package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

/**
 * Shows the login prompt layout after a 401 response.
 */
final class ShowAuthorizeViewRunnable implements Runnable {
	final SearchErrorHandler handler;

	ShowAuthorizeViewRunnable(SearchErrorHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		// sets the content view to the authorize layout
		handler.activity.setContentView(R.layout.please_authorize_layout);

		// instantiates the textview and
		// sets the typeface and text
		final TextView text = (TextView) handler.activity
				.findViewById(R.id.authorizeText);
		// The prompt text is uppercased from the string resource at run time.
		text.setTypeface(AppController.getInstance().getTypeface("condensed"));
		text.setText(handler.activity.getString(R.string.pleaseAuthorizeText)
				.toUpperCase());

		// instantiates the login button and sets
		// the typeface and text
		final Button login = (Button) handler.activity
				.findViewById(R.id.loginButton);
		login.setTypeface(AppController.getInstance().getTypeface("light"));
		login.setText(R.string.login);
	}
}
