/*
 * Volley success callback that fades a downloaded bitmap into the release screen's image view. It
 * casts the response to a Bitmap and puts a transparent layer and the bitmap into a
 * TransitionDrawable. It then starts a 700 ms cross-fade on the view it reaches through the
 * owner's load task and activity.
 */
package com.cydario.app;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

final class BitmapFadeListener implements com.android.volley.Response.Listener
{
final ReleaseViewPopulator owner;

BitmapFadeListener(ReleaseViewPopulator owner)
{
this.owner = owner;
}

@Override
public final void onResponse(Object response)
{
// Assumes the request delivers a Bitmap; any other response type would throw ClassCastException
// here.
final Bitmap imageBitmap = (Bitmap) response;

final TransitionDrawable transition = new TransitionDrawable(new Drawable[] {
new ColorDrawable(AppController.getInstance().getResources().getColor(android.R.color.transparent)),
new BitmapDrawable(AppController.getInstance().getResources(), imageBitmap) });

//assign the view the transition drawable to transition
this.owner.loadTask.activity.releaseImageView.setImageDrawable(transition);

//duration in millis is 700
transition.startTransition(700);
}
}
