/*
 * Takes the avatar bitmap that Volley decoded and cross-fades it into the account screen's avatar
 * view, starting from a transparent layer.
 */
package com.cydario.app;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

final class AccountAvatarFadeListener implements com.android.volley.Response.Listener {
    final ShowProfileRunnable parent;

    AccountAvatarFadeListener(ShowProfileRunnable parent) {
        this.parent = parent;
    }

    public final void onResponse(Object response) {
        // The listener type is raw, so the Bitmap from the image request arrives as a plain Object
        // and is cast back.
        Bitmap bitmap = (Bitmap) response;
        Drawable transparent = new ColorDrawable(AppController.getInstance().getResources().getColor(android.R.color.transparent));
        Drawable avatar = new BitmapDrawable(AppController.getInstance().getResources(), bitmap);
        // Layer 0 is transparent and layer 1 is the avatar; the drawable must be set on the view
        // before startTransition, which fades layer 1 in over 700 ms.
        TransitionDrawable transition = new TransitionDrawable(new Drawable[]{transparent, avatar});
        this.parent.activity.avatarImage.setImageDrawable(transition);
        transition.startTransition(700);
    }
}
