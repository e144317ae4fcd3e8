/*
 * Shows the reload screen after a failed wantlist request and styles its message and reload
 * button. WantlistResponseHandler posts it on the UI thread for result -1.
 */
package com.cydario.app;

import android.widget.Button;
import android.widget.TextView;

final class WantlistReloadViewRunnable implements Runnable {
	final WantlistResponseHandler handler;
	WantlistReloadViewRunnable(WantlistResponseHandler host) {
		handler = host;
	}
	@Override
	public final void run() {
		// The content view is replaced first, so the two lookups below find views from
		// reload_view_layout.
		handler.activity.setContentView(R.layout.reload_view_layout);
		TextView reloadText = (TextView) handler.activity.findViewById(R.id.reloadText);
		reloadText.setTypeface(AppController.getInstance().getTypeface("condensed"));
		reloadText.setText(handler.activity.getString(R.string.reloadText).toUpperCase());
		Button reloadButton = (Button) handler.activity.findViewById(R.id.reloadButton);
		reloadButton.setTypeface(AppController.getInstance().getTypeface("light"));
		reloadButton.setText(R.string.reload);
	}
}
