package com.cydario.app;

import android.widget.TextView;

final class NetworkUnavailableRunnable implements Runnable {
    final UserAccountActivity activity;

    NetworkUnavailableRunnable(UserAccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the whole activity layout with the offline screen. Any view references held from
     * the previous layout become detached.
     */
    public final void run() {
        this.activity.setContentView(R.layout.network_unavailable_layout);
        TextView textView = (TextView) this.activity.findViewById(R.id.networkUnavailableText);
        textView.setTypeface(AppController.getInstance().getTypeface("condensed"));
        textView.setText(this.activity.getString(R.string.network_unavailable).toUpperCase());
    }
}
