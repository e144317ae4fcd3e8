/*
 * On dialog cancel, tells the master activity its load was cancelled and then closes the activity.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class MasterCancelFinishListener implements DialogInterface.OnCancelListener {

    final MasterActivity activity;

    MasterCancelFinishListener(MasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // Called before finish, so it runs while the activity is still open.
        activity.onLoadCancelled();
        activity.finish();
    }

}
