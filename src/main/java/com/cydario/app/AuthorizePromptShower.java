/*
 * Replaces the collection screen's whole layout with the authorize prompt, then sets the fonts and
 * texts of its message and login button; CollectionResultHandler posts it to the UI thread on a
 * 401 status.
 */
package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

final class AuthorizePromptShower implements Runnable {
    final CollectionResultHandler task;

    AuthorizePromptShower(CollectionResultHandler task) {
        this.task = task;
    }

    public final void run() {
        // This must come first, because the views looked up below exist only in the new layout.
        this.task.activity.setContentView(R.layout.please_authorize_layout);
        TextView authorizeText = (TextView) this.task.activity.findViewById(R.id.authorizeText);
        authorizeText.setTypeface(AppController.getInstance().getTypeface("condensed"));
        authorizeText.setText(this.task.activity.getString(R.string.pleaseAuthorizeText).toUpperCase());
        Button loginButton = (Button) this.task.activity.findViewById(R.id.loginButton);
        loginButton.setTypeface(AppController.getInstance().getTypeface("light"));
        loginButton.setText(R.string.login);
    }
}
