package com.cydario.app;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

/**
 * An implementation of {@link com.android.volley.Response.Listener} used to
 * receive callbacks upon loading the artist image
 */
final class ArtistImageListener implements
com.android.volley.Response.Listener {

	/**
	 * The {@link ArtistUiUpdater} instance this
	 * {@link ArtistImageListener} instance is associated with
	 */
	final ArtistUiUpdater parent;
	
	/**
	 * Constructs a new {@link ArtistImageListener} instance
	 * @param parent The {@link ArtistUiUpdater} instance this
	 * {@link ArtistImageListener} instance shall be associated with
	 */
	ArtistImageListener(final ArtistUiUpdater parent) {
		super();
		this.parent = parent;
	}
	
	/**
	 * Cross-fades from transparent to the loaded bitmap over 700 ms instead of swapping it in
	 * abruptly. The cast assumes the request delivers a Bitmap.
	 */
	@Override
	public void onResponse(final Object response) {
		
		final Bitmap artistImage = (Bitmap) response;
		
		final TransitionDrawable td = 
				new TransitionDrawable(new Drawable[] {
						new ColorDrawable(parent.task.activity.getResources().
								getColor(android.R.color.transparent)), 
								new BitmapDrawable(AppController.
										getInstance().getResources(), artistImage) });
		parent.task.activity.artistImage.setImageDrawable(td);
		td.startTransition(700);
	}

}
