/*
 * For a 200 status from CollectionResultHandler, re-reads the folders from the local store, warns
 * with a toast when the store holds no releases, and redraws the views.
 */
package com.cydario.app;

import android.widget.Toast;

final class CollectionLoadedUpdater implements Runnable {
    final CollectionResultHandler task;

    CollectionLoadedUpdater(CollectionResultHandler task) {
        this.task = task;
    }

    public final void run() {
        this.task.activity.collectionItems = this.task.activity.collectionStore.getAllFolders();
        if (this.task.activity.collectionStore.countReleases() == 0) {
            Toast.makeText(AppController.getInstance().getApplicationContext(), "No releases in Collection", Toast.LENGTH_SHORT).show();
        }

        this.task.activity.updateViews();
    }
}
