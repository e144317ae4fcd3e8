/*
 * Shows the reload layout on the main activity, with an upper-cased prompt and a reload button.
 * The status handler posts it when the status is -1, meaning no reply came.
 */
package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

final class MainReloadViewRunnable implements Runnable {

    final MainActivityStatusHandler handler;

    MainReloadViewRunnable(MainActivityStatusHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {

        // The layout must load first, because the lookups below find their views in it.
        handler.activity.setContentView(R.layout.reload_view_layout);
        TextView reloadText = (TextView) handler.activity.findViewById(R.id.reloadText);
        reloadText.setTypeface(AppController.getInstance().getTypeface("condensed"));
        reloadText.setText(handler.activity.getString(R.string.reloadText).toUpperCase());
        Button reload = (Button) handler.activity.findViewById(R.id.reloadButton);
        reload.setTypeface(AppController.getInstance().getTypeface("light"));
        reload.setText(R.string.reload);
    }

}
