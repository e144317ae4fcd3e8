/*
 * Swaps the main activity's content for the network-unavailable layout and shows its message
 * upper-cased in the condensed typeface. It changes views, so it must run on the UI thread.
 */
package com.cydario.app;

import android.widget.TextView;

final class MainNetworkUnavailableRunnable implements Runnable {

    final MainActivity activity;

    MainNetworkUnavailableRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setContentView(R.layout.network_unavailable_layout);
        TextView networkUnavailableText = (TextView) activity.findViewById(R.id.networkUnavailableText);
        networkUnavailableText.setTypeface(AppController.getInstance().getTypeface("condensed"));
        networkUnavailableText.setText(activity.getString(R.string.network_unavailable).toUpperCase());
    }

}
