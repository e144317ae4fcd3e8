/*
 * Swaps the versions screen's content for the please-authorize layout, then styles its upper-cased
 * message and the login button; VersionsErrorHandler runs it on the UI thread for error code 401.
 */
package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

final class VersionsAuthorizeViewRunnable implements Runnable {
    final VersionsErrorHandler handler;

    VersionsAuthorizeViewRunnable(VersionsErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        // The views below exist only in the new layout, so they are looked up after this call.
        this.handler.activity.setContentView(R.layout.please_authorize_layout);
        TextView authorizeText = (TextView) this.handler.activity.findViewById(R.id.authorizeText);
        authorizeText.setTypeface(AppController.getInstance().getTypeface("condensed"));
        authorizeText.setText(this.handler.activity.getString(R.string.pleaseAuthorizeText).toUpperCase());
        Button loginButton = (Button) this.handler.activity.findViewById(R.id.loginButton);
        loginButton.setTypeface(AppController.getInstance().getTypeface("light"));
        loginButton.setText(R.string.login);
    }
}
