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
        this.task.activity.collectionStore.c();
        this.task.activity.collectionStore.g();
        this.task.activity.collectionItems = this.task.activity.collectionStore.e();
        if (this.task.activity.collectionStore.b() == 0) {
            Toast.makeText(AppController.getInstance().getApplicationContext(), "No releases in Collection", Toast.LENGTH_SHORT).show();
        }

        this.task.activity.updateViews();
    }
}
