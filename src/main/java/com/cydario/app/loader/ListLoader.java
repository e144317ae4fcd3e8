/*
 * Starts and cancels a search page fetch. load records the activity and page number, then runs a
 * new SearchPageTask with this loader as owner and the URL as argument. cancel interrupts any
 * running task and drops the reference to it.
 */
package com.cydario.app.loader;

import android.app.Activity;

import com.cydario.app.SelectionListener;
import com.cydario.app.adapters.SearchResultsAdapter;
import com.cydario.app.model.SearchResults;

import java.util.ArrayList;

public final class ListLoader {
    public static SearchResults results;
    public final ArrayList items = new ArrayList();
    public final SearchResultsAdapter adapter;
    public android.support.v4.app.FragmentActivity progressView;

    public SelectionListener listener;
    public SearchPageTask fetchTask;
    public org.scribe.model.OAuthRequest request;
    public org.scribe.model.Response response;

    int page;


    public ListLoader(final SearchResultsAdapter adapterRef, SelectionListener callback) {
        this.adapter = adapterRef;
        this.listener = callback;
    }

    public final void cancel() {
        if (this.fetchTask != null) {
            this.fetchTask.cancel(true);
            this.fetchTask = null;
        }
    }

    public final void load(Activity activity, String url, int page) {
        // Throws ClassCastException unless the activity is a support FragmentActivity.
        this.progressView = (android.support.v4.app.FragmentActivity) activity;

        this.page = page;

        // fetchTask refers only to the newest task; an earlier one keeps running unless cancel was
        // called first.
        this.fetchTask = new SearchPageTask(this);
        this.fetchTask.execute(url);
    }
}
