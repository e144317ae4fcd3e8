package com.cydario.app;

/**
 * Tears down the {@link ArtistActivity}'s ad view
 * after the screen pauses
 */
final class RetryRunnable implements
Runnable {

	/**
	 * Reference to the {@link ArtistActivity} instance this
	 * {@link RetryRunnable} instance is associated with
	 */
	final ArtistActivity activity;

	/**
	 * Constructs a new {@link RetryRunnable} instance
	 * @param activity Reference to the {@link ArtistActivity} instance this
	 * {@link RetryRunnable} instance shall be associated with
	 */
	RetryRunnable(final ArtistActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		ArtistActivity.access$1000(activity);
	}

}
