package com.cydario.app;

/**
 * Runnable that reloads the release after a wantlist action.
 */
final class ReleaseReloadTask implements Runnable {

	final ReleaseActivity	activity;

	ReleaseReloadTask(final ReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.reloadReleaseOnWantlistAction();
	}
}
