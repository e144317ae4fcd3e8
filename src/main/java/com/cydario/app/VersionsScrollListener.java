/*
 * Asks the versions activity for the next page when the endless-scroll base class requests one,
 * but only once at least 50 items are listed; any exception from loadMore is printed and
 * swallowed.
 */
package com.cydario.app;

final class VersionsScrollListener extends EndlessScrollListener {
    final MasterReleaseVersionsActivity activity;

    VersionsScrollListener(MasterReleaseVersionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore(int page, int totalItemsCount) {
        // Below 50 items nothing loads, e.g. a list of 30 never triggers loadMore.
        if (totalItemsCount >= 50) {
            try {
                this.activity.loadMore(page, totalItemsCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
