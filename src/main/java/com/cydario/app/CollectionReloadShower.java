/*
 * On a -1 status from CollectionResultHandler, swaps the collection screen's layout for the reload
 * view and sets its fonts and texts; the prompt is upper-cased in the device's default locale.
 */
package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

final class CollectionReloadShower implements Runnable {
    final CollectionResultHandler task;

    CollectionReloadShower(CollectionResultHandler task) {
        this.task = task;
    }

    public final void run() {
        // Must run first: the views looked up below exist only in the new layout.
        this.task.activity.setContentView(R.layout.reload_view_layout);
        TextView reloadText = (TextView) this.task.activity.findViewById(R.id.reloadText);
        reloadText.setTypeface(AppController.getInstance().getTypeface("condensed"));
        reloadText.setText(this.task.activity.getString(R.string.reloadText).toUpperCase());
        Button reloadButton = (Button) this.task.activity.findViewById(R.id.reloadButton);
        reloadButton.setTypeface(AppController.getInstance().getTypeface("light"));
        reloadButton.setText(R.string.reload);
    }
}
