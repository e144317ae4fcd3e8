/*
 * Replaces the versions screen's content with the not-found layout and shows its message
 * upper-cased in the condensed typeface; VersionsErrorHandler posts it to the UI thread for error
 * code 404.
 */
package com.cydario.app;

import android.widget.TextView;

final class SearchNotFoundViewRunnable implements Runnable {
    final VersionsErrorHandler handler;

    SearchNotFoundViewRunnable(VersionsErrorHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        this.handler.activity.setContentView(R.layout.search_activity_not_found);
        TextView searchNotFoundMessage = (TextView) this.handler.activity.findViewById(R.id.searchNotFoundMessage);
        searchNotFoundMessage.setTypeface(AppController.getInstance().getTypeface("condensed"));
        searchNotFoundMessage.setText(this.handler.activity.getString(R.string.search_not_found).toUpperCase());
    }
}
