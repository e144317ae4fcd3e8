/*
 * Replaces the master screen's whole content with the reload layout, styles its upper-cased
 * message and its reload button, then tells the activity that loading has finished; it touches
 * views, so it must run on the UI thread.
 */
package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

final class MasterReloadViewRunnable implements Runnable {
    final MasterDataTask host;

    MasterReloadViewRunnable(MasterDataTask host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // setContentView discards the previous view hierarchy, so the views below can only be
        // looked up after this call.
        this.host.activity.setContentView(R.layout.reload_view_layout);
        TextView reloadText = (TextView) this.host.activity.findViewById(R.id.reloadText);
        reloadText.setTypeface(AppController.getInstance().getTypeface("condensed"));
        reloadText.setText(this.host.activity.getString(R.string.reloadText).toUpperCase());
        Button reloadButton = (Button) this.host.activity.findViewById(R.id.reloadButton);
        reloadButton.setTypeface(AppController.getInstance().getTypeface("light"));
        reloadButton.setText(R.string.reload);
        // Runs last, once the reload view is in place, so the activity ends its loading state with
        // the error view showing.
        this.host.activity.onLoadingFinished();
    }
}
