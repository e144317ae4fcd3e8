/*
 * Handles taps in the master images grid by starting the full-screen image viewer at the tapped
 * index.
 */
package com.cydario.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens FullScreenViewActivity at the tapped image, passing the full list of image URLs and the
 * lowercased SearchType.MASTER name as "type".
 */
final class MasterImagesItemClickListener implements AdapterView.OnItemClickListener {
    final MasterImagesActivity activity;

    MasterImagesItemClickListener(MasterImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        Intent fullScreenViewActivity = new Intent(this.activity.getApplicationContext(), FullScreenViewActivity.class);
        fullScreenViewActivity.putExtra("position", position);
        // imageUrls is read when the tap happens, so the viewer gets whatever list the activity
        // holds at that moment, and position indexes into that list.
        fullScreenViewActivity.putStringArrayListExtra("images_urls", this.activity.imageUrls);
        // String.valueOf on the enum gives its toString, which is then lowercased before it is
        // sent as "type".
        fullScreenViewActivity.putExtra("type", String.valueOf(SearchType.MASTER).toLowerCase());
        // CLEAR_TOP: if a FullScreenViewActivity is already in the task, the activities above it
        // are cleared instead of another copy being stacked.
        fullScreenViewActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        this.activity.startActivity(fullScreenViewActivity);
    }
}
