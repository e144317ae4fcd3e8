/*
 * Shows the not-found layout after ProfileFetchTask gets a 404, upper-casing the HTTP status
 * message as the headline and the API error message as the body. ProfileFetchTask must set both
 * strings beforehand.
 */
package com.cydario.app;

import android.widget.TextView;

final class UserNotFoundShower implements Runnable {
    final ProfileFetchTask task;

    UserNotFoundShower(ProfileFetchTask task) {
        this.task = task;
    }

    public final void run() {
        this.task.activity.setContentView(R.layout.user_account_not_found);
        // The views found here are kept in the task's fields.
        this.task.messageView = (TextView) this.task.activity.findViewById(R.id.userAccountNotFoundMessage);
        this.task.messageView.setTypeface(AppController.getInstance().getTypeface("condensed"));
        this.task.messageView.setText(this.task.statusMessage.toUpperCase());
        this.task.bodyView = (TextView) this.task.activity.findViewById(R.id.userAccountNotFoundBodyText);
        this.task.bodyView.setTypeface(AppController.getInstance().getTypeface("condensed"));
        this.task.bodyView.setText(this.task.errorMessage.toUpperCase());
    }
}
