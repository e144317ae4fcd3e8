/*
 * Opens UserAccountActivity and finishes the main activity. AuthIdentityTask schedules it after
 * sign-in succeeds.
 */
package com.cydario.app;

import android.content.Intent;

final class OpenUserAccountRunnable implements Runnable {

    final AuthIdentityTask task;

    OpenUserAccountRunnable(AuthIdentityTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        Intent userAccountIntent = new Intent(task.activity.getApplicationContext(), UserAccountActivity.class);
        // If an account activity is already in the task, the activities above it close instead of
        // a second copy being stacked.
        userAccountIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        task.activity.startActivity(userAccountIntent);
        task.activity.finish();
    }

}
