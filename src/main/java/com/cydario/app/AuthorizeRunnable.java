/*
 * Swaps the wantlist screen for the please-authorize layout and styles its message and login
 * button. WantlistResponseHandler posts it with runOnUiThread when the wantlist request answers
 * 401 Unauthorized.
 */
package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

final class AuthorizeRunnable implements Runnable {
	final WantlistResponseHandler handler;
	AuthorizeRunnable(WantlistResponseHandler host) {
		handler = host;
	}
	@Override
	public final void run() {
		// This replaces the whole content view, so the views looked up below come from the
		// authorize layout, not from the wantlist one.
		handler.activity.setContentView(R.layout.please_authorize_layout);
		TextView authorizeTextView = (TextView) handler.activity.findViewById(R.id.authorizeText);
		authorizeTextView.setTypeface(AppController.getInstance().getTypeface("condensed"));
		authorizeTextView.setText(handler.activity.getString(R.string.pleaseAuthorizeText).toUpperCase());
		Button loginButton = (Button)handler.activity.findViewById(R.id.loginButton);
		loginButton.setTypeface(AppController.getInstance().getTypeface("light"));
		loginButton.setText(R.string.login);
	}
}
