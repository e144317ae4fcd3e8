/*
 * Shows the user-not-found layout on the main activity. The response's status message becomes an
 * upper-cased heading, with the server's message text below it, both in the condensed typeface. It
 * must run on the UI thread.
 */
package com.cydario.app;

import android.widget.TextView;

final class UserNotFoundRunnable implements Runnable {

    final MainActivityStatusHandler handler;
    final String username;
    final String bodyText;

    UserNotFoundRunnable(MainActivityStatusHandler handler, String username, String bodyText) {
        this.handler = handler;
        this.username = username;
        this.bodyText = bodyText;
    }

    @Override
    public final void run() {

        handler.activity.setContentView(R.layout.user_account_not_found);
        TextView wantUserNotFoundMessage = (TextView) handler.activity.findViewById(R.id.userAccountNotFoundMessage);
        wantUserNotFoundMessage.setTypeface(AppController.getInstance().getTypeface("condensed"));
        // Both strings come from the 404 reply in MainActivityStatusHandler, and toUpperCase needs
        // them non-null.
        wantUserNotFoundMessage.setText(username.toUpperCase());

        TextView wantUserNotFoundBodyText = (TextView) handler.activity.findViewById(R.id.userAccountNotFoundBodyText);
        wantUserNotFoundBodyText.setTypeface(AppController.getInstance().getTypeface("condensed"));
        wantUserNotFoundBodyText.setText(bodyText.toUpperCase());
    }

}
