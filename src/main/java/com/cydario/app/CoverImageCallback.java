/*
 * Takes the decoded cover Bitmap from a Volley image request and shows it in the release
 * activity's image view, reaching the activity through the populator's load task.
 */
package com.cydario.app;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

final class CoverImageCallback implements com.android.volley.Response.Listener {

    final ReleaseViewPopulator populator;

    CoverImageCallback(ReleaseViewPopulator populator) {
        this.populator = populator;
    }

    @Override
    public final void onResponse(Object response) {
        final Bitmap coverBitmap = (Bitmap) response;
        // Layer 0 is transparent and layer 1 is the cover, so startTransition(700) below
        // cross-fades from the first to the second over 700 milliseconds and the cover fades in.
        final TransitionDrawable transition = new TransitionDrawable(new Drawable[]{
                new ColorDrawable(AppController.getInstance().getResources().getColor(android.R.color.transparent)),
                new BitmapDrawable(AppController.getInstance().getResources(), coverBitmap)});

        populator.loadTask.activity.releaseImageView.setImageDrawable(transition);

        transition.startTransition(700);
    }
}
