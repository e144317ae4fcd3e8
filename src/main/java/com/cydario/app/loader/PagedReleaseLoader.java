/*
 * Holds the state for one paged label-release list. load records the activity, sort order, filter
 * and page, then starts a PagedReleaseFetchTask that fills items. cancel interrupts that task.
 */
package com.cydario.app.loader;

import android.app.Activity;

import com.cydario.app.SelectionListener;
import com.cydario.app.adapters.LabelReleasesAdapter;
import com.cydario.app.model.ReleasePage;

import java.util.ArrayList;

public final class PagedReleaseLoader {
    public final ArrayList items = new ArrayList();
    public final LabelReleasesAdapter adapter;
    /**
     * Static: one slot shared by all PagedReleaseLoader instances and overwritten by every
     * successful fetch.
     */
    public static ReleasePage currentPage;

    public android.support.v4.app.FragmentActivity progressView;
    public SelectionListener listener;
    public PagedReleaseFetchTask loadTask;
    public org.scribe.model.OAuthRequest request;
    public org.scribe.model.Response response;

    String filter;
    int offset, sortOrder;

    public PagedReleaseLoader(final LabelReleasesAdapter adapterRef, SelectionListener callback) {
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
        // The activity must be a FragmentActivity, which is used to show progress.
        this.progressView = (android.support.v4.app.FragmentActivity) activity;

        this.sortOrder = sortOrder;
        this.filter = selectedFilter;
        // The page number goes into offset; the task puts page p's releases at indices from
        // (p-1)*50, e.g. page 2 from 50.
        this.offset = page;

        this.loadTask = new PagedReleaseFetchTask(this, (byte)0);
        this.loadTask.execute(url);
    }
}
