/*
 * Swaps LabelReleasesActivity's whole content for the please-authorize screen;
 * LabelReleasesErrorHandler runs it on a 401 status and the activity is reached through
 * handler.activity.
 */
package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

final class LabelReleasesAuthorizeViewRunnable implements Runnable {
																	final LabelReleasesErrorHandler							handler;
																	
																	LabelReleasesAuthorizeViewRunnable(LabelReleasesErrorHandler handler) {
																																														this.handler = handler;
																	}
																	
																	
																	@Override
																	public final void run() {
																																														// setContentView replaces the entire view hierarchy,
																																														// so views the activity held from its previous
																																														// layout are no longer on screen; the lookups below
																																														// must use ids from please_authorize_layout.
																																														handler.activity.setContentView(R.layout.please_authorize_layout);
																																														TextView authorizeTextView = (TextView) handler.activity.findViewById(R.id.authorizeText);
																																														authorizeTextView.setTypeface(AppController.getInstance().getTypeface("condensed"));
																																														// The message is upper-cased with the default locale
																																														// before display.
																																														authorizeTextView.setText(handler.activity.getString(R.string.pleaseAuthorizeText).toUpperCase());
																																														Button loginButton = (Button) handler.activity.findViewById(R.id.loginButton);
																																														loginButton.setTypeface(AppController.getInstance().getTypeface("light"));
																																														loginButton.setText(R.string.login);
																	}
}
