/*
 * Runs on the UI thread after CollectionLoadTask finishes: on success it reloads the folder list
 * from the local store and refreshes the views, otherwise it shows a short toast.
 */
package com.cydario.app;

import android.widget.Toast;

final class CollectionLoadResultNotifier implements Runnable {
    final CollectionLoadTask task;
    final Boolean success;

    CollectionLoadResultNotifier(CollectionLoadTask task, Boolean success) {
        this.task = task;
        this.success = success;
    }

    public final void run() {
        if (this.success) {
            // Reads the store rather than the parsed folders, so the views show what was
            // persisted.
            this.task.activity.collectionItems = this.task.activity.collectionStore.getAllFolders();
            this.task.activity.updateViews();
        } else {
            Toast.makeText(AppController.getInstance().getApplicationContext(), "Error. Please refresh Collection manually", Toast.LENGTH_SHORT).show();
        }

    }
}
