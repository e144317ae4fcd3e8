/*
 * When the release dialog is cancelled, the activity's running tasks are cancelled before it
 * finishes, so none of them touch it afterwards.
 */
package com.cydario.app;

import android.content.DialogInterface;

final class ReleaseCancelListener implements DialogInterface.OnCancelListener {

	final ReleaseActivity	activity;

	ReleaseCancelListener(final ReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(final DialogInterface dialog) {
		activity.cancelTasks();
		activity.finish();
	}
}
