package com.cydario.app;

/**
 * A {@link Runnable} instance that delegates back
 * to the {@link ArtistActivity}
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
		// Delegates to the activity's own load routine so that a retry reuses the same code path
		// as the first load.
		ArtistActivity.access$1000(activity);
	}

}
