/*
 * Owns the state of one paged release-version list. load records the activity, sort order, filter
 * and page, then starts a PagedDetailFetchTask that fills items and refreshes the adapter. cancel
 * stops the running task.
 */
package com.cydario.app.loader;

import android.app.Activity;

import com.cydario.app.SelectionListener;
import com.cydario.app.adapters.SearchReleasesAdapter;
import com.cydario.app.model.VersionPage;

import java.util.ArrayList;

public final class PagedDetailLoader {
    public final ArrayList items = new ArrayList();
    public final SearchReleasesAdapter adapter;
    /**
     * Static, so the most recent page parsed through any loader is what every task's onPostExecute
     * reads.
     */
    public static VersionPage currentPage;

    public android.support.v4.app.FragmentActivity progressView;
    public SelectionListener listener;
    public PagedDetailFetchTask loadTask;
    public org.scribe.model.OAuthRequest request;
    public org.scribe.model.Response response;

    String filter;
    int offset, sortOrder;

    public PagedDetailLoader(final SearchReleasesAdapter adapterRef, SelectionListener callback) {
        this.adapter = adapterRef;
        this.listener = callback;
    }

    public final void cancel() {
        if (this.loadTask != null) {
            this.loadTask.cancel(true);
            this.loadTask = null;
        }
    }

    public final void load(Activity activity, String url, int page, int sortOrder, String selectedFilter) {
        this.progressView = (android.support.v4.app.FragmentActivity) activity;

        this.sortOrder = sortOrder;
        this.filter = selectedFilter;
        // The page number is kept in offset, from which the task places page p's items starting at
        // index (p-1)*50.
        this.offset = page;

        this.loadTask = new PagedDetailFetchTask(this, (byte)0);
        this.loadTask.execute(url);
    }
}
