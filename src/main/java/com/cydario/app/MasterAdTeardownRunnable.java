/*
 * Runnable that calls MasterActivity.access$1100 on its activity, so that step can be posted or
 * scheduled.
 */
package com.cydario.app;

final class MasterAdTeardownRunnable implements Runnable {

    final MasterActivity activity;

    MasterAdTeardownRunnable(MasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MasterActivity.access$1100(activity);
    }

}
