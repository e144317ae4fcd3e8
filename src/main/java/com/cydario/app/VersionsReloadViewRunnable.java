/*
 * Replaces the versions screen's content with the reload layout and styles its upper-cased message
 * and reload button; VersionsErrorHandler posts it on the UI thread for error code -1, and unlike
 * the master screen's reload view it does not call onLoadingFinished.
 */
package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

final class VersionsReloadViewRunnable implements Runnable {
    final VersionsErrorHandler handler;

    VersionsReloadViewRunnable(VersionsErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.activity.setContentView(R.layout.reload_view_layout);
        TextView reloadText = (TextView) this.handler.activity.findViewById(R.id.reloadText);
        reloadText.setTypeface(AppController.getInstance().getTypeface("condensed"));
        reloadText.setText(this.handler.activity.getString(R.string.reloadText).toUpperCase());
        Button reloadButton = (Button) this.handler.activity.findViewById(R.id.reloadButton);
        reloadButton.setTypeface(AppController.getInstance().getTypeface("light"));
        reloadButton.setText(R.string.reload);
    }
}
