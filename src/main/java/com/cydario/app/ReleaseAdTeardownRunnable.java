package com.cydario.app;

/**
 * Runnable that tears down the release activity's ad view.
 */
final class ReleaseAdTeardownRunnable implements Runnable {

	final ReleaseActivity	activity;

	ReleaseAdTeardownRunnable(final ReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The activity stays referenced until this runs.
		activity.destroyAdView();
	}
}
