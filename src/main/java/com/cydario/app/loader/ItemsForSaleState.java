/*
 * Mutable holder that one ItemsForSaleFetchTask fills and reads across its background and
 * UI-thread steps, with adapter and listener fixed by the constructor.
 */
package com.cydario.app.loader;

import com.cydario.app.SelectionListener;
import com.cydario.app.adapters.ItemsForSaleAdapter;
import com.cydario.app.model.Inventory;

import java.util.ArrayList;

/**
 * Holds the request, parsed inventory and accumulated listings shared with an ItemsForSaleFetchTask.
 */
public final class ItemsForSaleState {
    ItemsForSaleAdapter adapter;
    Inventory parsed;
    org.scribe.model.OAuthRequest request;
    org.scribe.model.Response response;

    SelectionListener listener;
    public ItemsForSaleFetchTask fetchTask;

    /**
     * Raw list that the task assigns to adapter.items, so the adapter and the state share one
     * list.
     */
    ArrayList items = new ArrayList();

    public ItemsForSaleState(final ItemsForSaleAdapter adapterRef, SelectionListener callback) {
        this.adapter = adapterRef;
        this.listener = callback;
    }
}
