/*
 * Volley success listener that shows a downloaded bitmap in the master activity's image view,
 * cross-fading in from transparent.
 */
package com.cydario.app;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

final class ImageFadeInCallback implements com.android.volley.Response.Listener {

    final MasterActivity activity;

    ImageFadeInCallback(MasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(Object response) {
        // The response is cast to Bitmap, so this listener fits only image requests.
        Bitmap bitmap = (Bitmap) response;
        Drawable[] layers = new Drawable[2];
        // A transparent first layer makes the picture fade in from nothing instead of from the
        // view's earlier content.
        layers[0] = new ColorDrawable(activity.getResources().getColor(android.R.color.transparent));
        layers[1] = new BitmapDrawable(AppController.getInstance().getResources(), bitmap);

        TransitionDrawable crossfader = new TransitionDrawable(layers);
        activity.imageView.setImageDrawable(crossfader);
        // Blends layer 0 into layer 1 over 700 ms.
        crossfader.startTransition(700);
    }

}
