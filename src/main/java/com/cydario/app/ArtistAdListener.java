package com.cydario.app;

import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * An implementation of {@link AdListener} used to 
 * receive ad callbacks in the {@link ArtistActivity}
 */
final class ArtistAdListener extends
AdListener {
	
	/**
	 * Reference to the {@link ArtistActivity} instance this 
	 * {@link ArtistAdListener} instance is associated with
	 */
	final ArtistActivity activity;
	
	/**
	 * Constructs a new {@link ArtistAdListener} instance
	 * @param activity Reference to the {@link ArtistActivity} instance this {@link ArtistAdListener} 
	 * instance shall be associated with
	 */
	ArtistAdListener(final ArtistActivity activity) {
		super();
		this.activity = activity;
	}
	
	/**
	 * This is the ad library's loaded callback. The ad view stays hidden until an ad actually
	 * arrives, and it may still be null if the layout has not been built yet.
	 */
	@Override
	public void onAdLoaded() {
		if (activity.adView != null) {
			activity.adView.setVisibility(View.VISIBLE);
		}
		super.onAdLoaded();
	}


	
}
