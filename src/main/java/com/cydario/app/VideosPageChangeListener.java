/*
 * Keeps the video carousel's previous and next arrows in step with the pager: as pages scroll, the
 * previous arrow hides on the first page and the next arrow on the last.
 */
package com.cydario.app;

import android.view.View;

final class VideosPageChangeListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    final MasterActivity activity;

    VideosPageChangeListener(MasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The count is read from the adapter on every callback, so it follows any later setVideos
        // call.
        int videosCount = this.activity.videosPager.getAdapter().getCount();
        // hide the arrow at either end of the pager
        if (videosCount != 1) {
            if (position == 0) {
                this.activity.previousArrow.setVisibility(View.INVISIBLE);
            } else {
                this.activity.previousArrow.setVisibility(View.VISIBLE);
            }

            // Example with 3 videos: position 0 hides previous, 1 shows both, 2 hides next;
            // INVISIBLE keeps each arrow's space in the layout.
            if (position == videosCount - 1) {
                this.activity.nextArrow.setVisibility(View.INVISIBLE);
            } else {
                this.activity.nextArrow.setVisibility(View.VISIBLE);
            }
        }
    }
}
