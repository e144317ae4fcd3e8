/*
 * Replaces the release screen with the network-unavailable layout and shows its message
 * upper-cased in the condensed typeface.
 */
package com.cydario.app;

import android.widget.TextView;

final class ReleaseNetworkUnavailableRunnable implements Runnable {

	final ReleaseActivity	activity;

	ReleaseNetworkUnavailableRunnable(final ReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// This goes through BaseActivity.setContentView, so the error layout also sits inside the
		// drawer.
		activity.setContentView(R.layout.network_unavailable_layout);

		final TextView error = (TextView) activity.findViewById(R.id.networkUnavailableText);
		error.setTypeface(AppController.getInstance().getTypeface("condensed"));
		error.setText(activity.getString(R.string.network_unavailable).toUpperCase());
	}

}
