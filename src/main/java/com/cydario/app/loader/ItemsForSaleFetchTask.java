/*
 * Fetches one page of inventory listings on a background thread and turns it into Listing objects
 * for an ItemsForSaleAdapter. doInBackground signs and sends a GET request for the URL and parses
 * the JSON array body with Inventory.parse. It stores the request, response and result on the
 * shared ItemsForSaleState. On the UI thread, onPostExecute copies each parsed entry into a
 * Listing, adds it to the state's items, gives that list to the adapter and reports the HTTP code
 * or -1 to the state's listener.
 */
package com.cydario.app.loader;

import android.os.AsyncTask;

import com.cydario.app.AppController;
import com.cydario.app.ResultModels.Listing;
import com.cydario.app.adapters.ItemsForSaleAdapter;
import com.cydario.app.model.Inventory;

import java.util.ArrayList;

import org.json.JSONArray;

public final class ItemsForSaleFetchTask extends AsyncTask<String, Integer, Boolean> {
    /**
     * Receives the request, response and parsed Inventory in doInBackground; onPostExecute then
     * reads them back on the UI thread.
     */
    final ItemsForSaleState owner;
    private JSONArray json;
    private int resultCode;

    private ItemsForSaleFetchTask(final ItemsForSaleState owner) {
        super();
        this.owner = owner;
    }

    public ItemsForSaleFetchTask(ItemsForSaleState owner, byte b) {
        this(owner);
    }

    @Override protected Boolean doInBackground(final String... urls) {
        this.url = urls[0];
        // -1 stays the reported code if the request throws before a response arrives; once getCode
        // has run, a later exception leaves the HTTP status in place.
        resultCode = -1;

        try {
            this.owner.request = new org.scribe.model.OAuthRequest(org.scribe.model.Verb.GET, this.url);

            /*
             * Sign the API request using the access token and access token secret:
             */
            AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, this.owner.request);

            /*
             * Perform the request:
             */
            this.owner.response = this.owner.request.send();
            resultCode = this.owner.response.getCode();
            this.json = new JSONArray(this.owner.response.getBody());
            // Parse page
            this.owner.parsed = Inventory.parse(this.json);
            // An empty page counts as a failure, so even a 200 response with zero listings reaches
            // the listener as -1.
            if (this.owner.parsed.count == 0) {
                resultCode = -1;
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override protected void onCancelled() {
        if (this.owner.fetchTask != null)
            this.owner.fetchTask = null;
    }

    @Override protected void onPostExecute(final Boolean success) {
        this.owner.fetchTask = null;

        if (success) {
            // Each parallel list must hold at least parsed.count entries; a null list is replaced
            // by an empty one, and get(i) on that throws IndexOutOfBoundsException.
            for (int i = 0; i < this.owner.parsed.count; i++) {
                // Create next item object
                final Listing tempListing = new Listing();
                Inventory tempInventory = this.owner.parsed;

                if (tempInventory.ids == null) tempInventory.ids = new ArrayList<>();
                tempListing.id = tempInventory.ids.get(i);

                if (tempInventory.releaseIds == null) tempInventory.releaseIds = new ArrayList<>();
                tempListing.releaseId = tempInventory.releaseIds.get(i);

                if (tempInventory.shipsFrom == null) tempInventory.shipsFrom = new ArrayList<>();
                tempListing.shipsFrom = tempInventory.shipsFrom.get(i);

                if (tempInventory.titles == null) tempInventory.titles = new ArrayList<>();
                tempListing.title = tempInventory.titles.get(i);

                if (tempInventory.prices == null) tempInventory.prices = new ArrayList<>();
                tempListing.price = tempInventory.prices.get(i);

                if (tempInventory.currencies == null) tempInventory.currencies = new ArrayList<>();
                tempListing.currency = tempInventory.currencies.get(i);

                if (tempInventory.sleeveConditions == null) tempInventory.sleeveConditions = new ArrayList<>();
                tempListing.sleeveCondition = tempInventory.sleeveConditions.get(i);

                if (tempInventory.conditions == null) tempInventory.conditions = new ArrayList<>();
                tempListing.mediaCondition = tempInventory.conditions.get(i);

                // Inserts at index i rather than appending, so this page's listings take positions
                // 0 to count-1 and any entries already held move up behind them.
                this.owner.items.add(i, tempListing);
            }

            // Update listener
            if (this.owner.listener != null)
                this.owner.listener.onSelected(this.resultCode);
            // Notify list view adapter
            ItemsForSaleAdapter adapter = this.owner.adapter;
            // The adapter is handed the state's own list object and then redrawn; by this point
            // the listener has already been told the code, e.g. 200.
            adapter.items = this.owner.items;
            adapter.notifyDataSetChanged();
        } else {
            if (this.owner.listener != null)
                this.owner.listener.onSelected(this.resultCode);
        }
    }

    private String url;
}
