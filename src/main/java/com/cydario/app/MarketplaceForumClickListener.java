/*
 * Opens the marketplace or forum web page in an external viewer, chosen by which button was
 * clicked.
 */
package com.cydario.app;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class MarketplaceForumClickListener implements View.OnClickListener {
    final UserAccountActivity activity;

    MarketplaceForumClickListener(UserAccountActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        String url;
        // Only the marketplace button is tested; any other clicked view opens the forum.
        if (view.getId() == R.id.marketplaceButton) {
            url = "https://www.discogs.com/sell/list";
        } else {
            url = "https://www.discogs.com/forum/";
        }

        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NEW_TASK is required because the intent starts from the application context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // The CLEAR_TASK flag set above, combined with NEW_TASK, clears any existing task of the
        // viewer before it opens the page.
        this.activity.getApplicationContext().startActivity(intent);
    }
}
