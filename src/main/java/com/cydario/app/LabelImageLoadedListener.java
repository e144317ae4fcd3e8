/*
 * Volley success callback for the label image request built in LabelLoadedRunnable; it reaches the
 * activity through parent.task.activity and replaces the placeholder in labelImage with the loaded
 * picture.
 */
package com.cydario.app;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

// Fade from transparent to the loaded bitmap
final class LabelImageLoadedListener implements com.android.volley.Response.Listener {
																					final LabelLoadedRunnable							parent;
																					
																					LabelImageLoadedListener(LabelLoadedRunnable parent) {
																																											      this.parent = parent;
																					}
																					
																					
																					@Override
																					public final void onResponse(Object response) {
																																											      // The listener is raw, so the response arrives as
																																											      // Object; ImageRequest delivers a Bitmap, which this
																																											      // cast relies on.
																																											      Bitmap loadedBitmap = (Bitmap) response;
																																											      // Layer 0 is fully transparent, so the placeholder
																																											      // disappears as soon as the drawable is set and the
																																											      // bitmap then fades in from nothing.
																																											      TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {
																																											    	                                                                              		new ColorDrawable(parent.task.activity.getResources().getColor(android.R.color.transparent)), new BitmapDrawable(AppController.getInstance().getResources(), loadedBitmap)
																																											      });
																																											      parent.task.activity.labelImage.setImageDrawable(transitionDrawable);
																																											      // Runs the crossfade from layer 0 to layer 1 over
																																											      // 700 milliseconds.
																																											      transitionDrawable.startTransition(700);
					}
}
