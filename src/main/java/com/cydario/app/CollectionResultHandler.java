/*
 * Routes a status code reported to the collection screen to the matching UI action; codes without
 * a case are ignored.
 */
package com.cydario.app;

import org.apache.http.HttpStatus;

final class CollectionResultHandler implements SelectionListener {
    final UserCollectionActivity activity;

    CollectionResultHandler(UserCollectionActivity activity) {
        this.activity = activity;
    }

    public final void onSelected(int status) {
        switch (status) {
            case -1:
                this.activity.runOnUiThread(new CollectionReloadShower(this));
                break;
            case HttpStatus.SC_OK:
                this.activity.runOnUiThread(new CollectionLoadedUpdater(this));
                break;
            case HttpStatus.SC_UNAUTHORIZED:
                this.activity.runOnUiThread(new AuthorizePromptShower(this));
                break;
            // Unlike the other cases, this calls the activity directly instead of posting to the
            // UI thread.
            case HttpStatus.SC_SERVICE_UNAVAILABLE:
                this.activity.showServiceUnavailable();
                break;
            // Goes to CollectionRefreshUpdater, which deletes the stored releases and their folder
            // links before redrawing.
            case 900:
                this.activity.runOnUiThread(new CollectionRefreshUpdater(this));
        }

    }
}
