/*
 * Maps an error code for the versions screen to a response: -1 shows the reload view, 401 the
 * authorize view and 404 the not-found view, each posted with runOnUiThread because it replaces
 * content; 503 goes to the activity's handleServiceUnavailable, and any other code is ignored.
 */
package com.cydario.app;

import org.apache.http.HttpStatus;

final class VersionsErrorHandler implements SelectionListener {
    final MasterReleaseVersionsActivity activity;

    VersionsErrorHandler(MasterReleaseVersionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelected(int errorCode) {
        switch (errorCode) {
            case -1:
                this.activity.runOnUiThread(new VersionsReloadViewRunnable(this));
                return;
            case HttpStatus.SC_UNAUTHORIZED:
                this.activity.runOnUiThread(new VersionsAuthorizeViewRunnable(this));
                return;
            case HttpStatus.SC_NOT_FOUND:
                this.activity.runOnUiThread(new SearchNotFoundViewRunnable(this));
                return;
            case HttpStatus.SC_SERVICE_UNAVAILABLE:
                // Unlike the other cases this is not wrapped in runOnUiThread, so it runs on
                // whichever thread calls onSelected.
                this.activity.handleServiceUnavailable();
                return;
            default:
                return;
        }
    }
}
