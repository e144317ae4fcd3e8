package com.cydario.app.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** Sell release click listener. */
final class SellReleaseClickListener implements View.OnClickListener
{
    /**
     * Used to read the fragment arguments and to start the browser activity.
     */
    final ItemsForSaleDialog fragment;

    /** Constructor. */
    SellReleaseClickListener(final ItemsForSaleDialog fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Opens the sell page for the release in a browser. It needs the "Release Id" argument; if it
     * is absent, getInt returns 0.
     */
    @Override public final void onClick(final View button)
    {
        // Build marketplace release url and uri
        String uri = "https://www.discogs.com/sell/release/" + this.fragment.getArguments().getInt("Release Id");

        // Create intent to view release and set flag to initialise browser
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK with CLEAR_TASK starts the browser in a fresh task, separate from the app's
        // back stack.
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Start activity
        this.fragment.startActivity(browserIntent);
    }
}// end SellReleaseClickListener class
