package com.cydario.app.dialogs;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.cydario.app.ResultModels.Listing;

/** Item click listener. */
final class ItemClickListener implements AdapterView.OnItemClickListener
{
    /**
     * Used only to launch the browser from the fragment.
     */
    final ItemsForSaleDialog dialog;

    /** Constructor. */
    ItemClickListener(final ItemsForSaleDialog dialog)
    {
        this.dialog = dialog;
    }

    /**
     * The item at the clicked position is assumed to be a Listing from ItemsForSaleAdapter.
     */
    @Override public final void onItemClick(final AdapterView<?> adapter, final View view, final int position, final long rowId)
    {
        // Retrieve clicked listing
        Listing listing = (Listing) adapter.getAdapter().getItem(position);

        // Build url and uri
        String uri = "https://www.discogs.com/sell/item/" + listing.id;

        // Create intent to view the seller's listing and set flag to initialise browser
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Same task flags as SellReleaseClickListener, so the browser opens in a new, cleared
        // task.
        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Start new activity
        this.dialog.startActivity(browserIntent);
    }
}// end ItemClickListener class
