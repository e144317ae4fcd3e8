/*
 * Replaces a BaseActivity's whole content with the network-unavailable screen and sets its
 * message, upper-cased, in the condensed typeface.
 */
package com.cydario.app;

import android.widget.TextView;

/**
 * Shows the network unavailable view.
 */
final class NetworkUnavailableRunnable implements Runnable {
	 														final BaseActivity					activity;
	 														
	 														// LabelActivity and UserAccountActivity both show this screen.
	 														NetworkUnavailableRunnable(BaseActivity activity) {
	 																							this.activity = activity;
	 														}
	 														
	 														
	 														@Override
	 														public final void run() {
	 																							// Views the activity held from its previous layout
	 																							// are replaced, so the message must be looked up
	 																							// from the new layout's ids.
	 																							activity.setContentView(R.layout.network_unavailable_layout);
	 																							TextView networkUnavailableTextView = (TextView) activity.findViewById(R.id.networkUnavailableText);
	 																							networkUnavailableTextView.setTypeface(AppController.getInstance().getTypeface("condensed"));
	 																							networkUnavailableTextView.setText(activity.getString(R.string.network_unavailable).toUpperCase());
	 														}
}
