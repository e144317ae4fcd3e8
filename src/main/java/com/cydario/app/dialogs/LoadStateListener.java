/*
 * Turns the fetch's HTTP status code into visibility changes on the dialog's package-private
 * views.
 */
package com.cydario.app.dialogs;

import java.net.HttpURLConnection;

import android.view.View;

import com.cydario.app.SelectionListener;

/** Load state listener. */
final class LoadStateListener implements SelectionListener
{
    final ItemsForSaleDialog fragment;

    /** Constructor. */
    LoadStateListener(final ItemsForSaleDialog fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Every code hides the loading panel and shows the marketplace button; only a code other than
     * 200 also reveals the empty-result text.
     */
    @Override public final void onSelected(final int statusCode)
    {
        switch (statusCode)
        {
        case HttpURLConnection.HTTP_OK:
            this.fragment.marketplaceButton.setVisibility(View.VISIBLE);
            this.fragment.loadingPanel.setVisibility(View.GONE);
            break;
        default:
            this.fragment.marketplaceButton.setVisibility(View.VISIBLE);
            this.fragment.loadingPanel.setVisibility(View.GONE);
            this.fragment.emptyView.setVisibility(View.VISIBLE);
            break;
        }
    }
}// end LoadStateListener class
