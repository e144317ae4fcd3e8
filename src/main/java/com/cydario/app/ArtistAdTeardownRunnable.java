package com.cydario.app;

/**
 * Tears down the {@link ArtistActivity}'s ad view
 * after the screen pauses
 */
final class ArtistAdTeardownRunnable implements
Runnable {

	/**
	 * Reference to the {@link ArtistActivity} instance this
	 * {@link ArtistAdTeardownRunnable} instance is associated with
	 */
	final ArtistActivity activity;

	/**
	 * Constructs a new {@link ArtistAdTeardownRunnable} instance
	 * @param activity Reference to the {@link ArtistActivity} instance this
	 * {@link ArtistAdTeardownRunnable} instance shall be associated with
	 */
	ArtistAdTeardownRunnable(final ArtistActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs 500 ms after onPause. If adView has already been cleared, the call does nothing.
		ArtistActivity.access$1000(activity);
	}

}
