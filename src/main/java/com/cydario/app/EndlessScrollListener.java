package com.cydario.app;

import android.widget.AbsListView;

/**
 * Abstract {@link android.widget.AbsListView.OnScrollListener} implementation.
 * Overrides <code>onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
 * totalItemCount)</code> to implement "endless" load more behavior (e.g, using <code>ListView</code>).
 * Subclasses implement <code>onLoadMore(int page, int totalItemCount)</code>.
 */
public abstract class EndlessScrollListener implements AbsListView.OnScrollListener {
	/**
	 * Number of items from the end of the list at which the next page is requested.
	 */
	private int visibleThreshold = 5;
	private int currentPage = 0;
	private int previousTotal = 0;
	/**
	 * Starts true so that the first growth of the list, the initial page, counts as page 1.
	 */
	private boolean loading = true;
	private int pageSnapshot = 0;

	public EndlessScrollListener() {
	}

	// Called when the user nears the bottom of the list with the page to load
	// next and the current total item count.
	public abstract void onLoadMore(int page, int newTotalCount);

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		// If the list shrank, revert the page and total; an empty list restarts loading

		if (!loading && totalItemCount < previousTotal) {
			this.currentPage = pageSnapshot;
			this.previousTotal = totalItemCount;
			if (totalItemCount == 0) {
				this.loading = true;
			}
		}
		if (loading && (totalItemCount > previousTotal)) {
			loading = false;
			previousTotal = totalItemCount;
			// A larger total means the requested page arrived. For example, going from 0 to 50
			// items makes currentPage 1, so the next request asks for page 2.
			currentPage++;
		}

		// Load more once the end of the list is within visibleThreshold items
		if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
			onLoadMore(currentPage + 1, totalItemCount);
			loading = true;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
