package com.cydario.app;

import android.widget.Toast;

final class CollectionRefreshUpdater implements Runnable {
    final CollectionResultHandler task;

    CollectionRefreshUpdater(CollectionResultHandler task) {
        this.task = task;
    }

    /**
     * The store calls run before the items are read again, so their order matters for the
     * refreshed list.
     */
    public final void run() {
        // Sent for a collection that is empty on the server, so the stored copies and links go.
        this.task.activity.collectionStore.deleteAllReleases();
        this.task.activity.collectionStore.deleteAllReleaseFolders();
        this.task.activity.collectionItems = this.task.activity.collectionStore.getAllFolders();
        if (this.task.activity.collectionStore.countReleases() == 0) {
            Toast.makeText(AppController.getInstance().getApplicationContext(), "No releases in Collection", Toast.LENGTH_SHORT).show();
        }

        this.task.activity.updateViews();
    }
}
