/*
 * Writes the three site-wide counts of a Statistics object into the account screen's release,
 * artist and label views; it sets view text, so it must run on the UI thread.
 */
package com.cydario.app;

import com.cydario.app.model.Statistics;

final class StatsUpdateRunnable implements Runnable {
    final Statistics stats;
    final UserAccountActivity activity;

    StatsUpdateRunnable(UserAccountActivity activity, Statistics s) {
        this.activity = activity;
        this.stats = s;
    }

    public final void run() {
        this.activity.discogsReleasesView.setText(this.stats.releaseCount);
        this.activity.discogsArtistsView.setText(this.stats.artistCount);
        this.activity.discogsLabelsView.setText(this.stats.labelCount);
    }
}
