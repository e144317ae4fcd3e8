/*
 * Posted by ProfileFetchTask when the profile fetch threw: swaps the account screen's layout for
 * the reload view, styles its text and button with the condensed and light fonts, and closes the
 * progress dialog if one exists.
 */
package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

final class UserAccountReloadShower implements Runnable {
    final ProfileFetchTask task;

    UserAccountReloadShower(ProfileFetchTask task) {
        this.task = task;
    }

    public final void run() {
        // Views held from the previous layout are detached after this call.
        this.task.activity.setContentView(R.layout.reload_view_layout);
        TextView reloadText = (TextView) this.task.activity.findViewById(R.id.reloadText);
        reloadText.setTypeface(AppController.getInstance().getTypeface("condensed"));
        reloadText.setText(this.task.activity.getString(R.string.reloadText).toUpperCase());
        Button reloadButton = (Button) this.task.activity.findViewById(R.id.reloadButton);
        reloadButton.setTypeface(AppController.getInstance().getTypeface("light"));
        reloadButton.setText(R.string.reload);
        if (this.task.activity.progressDialog != null) {
            this.task.activity.dismissProgress();
        }

    }
}
