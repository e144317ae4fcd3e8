package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.app.ProgressDialog;
import android.os.AsyncTask;

/**
 * Sends a PUT in the background and passes the status on; the result adds the
 * release to the wantlist.
 */
final class AddToWantlistTask extends AsyncTask {
	final ReleaseActivity	activity;

	AddToWantlistTask(final ReleaseActivity activity) {
		this.activity = activity;
	}

	/**
	 * Only the first URL is used. An empty array throws ArrayIndexOutOfBoundsException, because
	 * that read is outside the try.
	 */
	private Integer sendUpdateRequest(final String... resourceUrl) {
		// The status stays -1 if the request throws.
		int status = -1;
		final String url = resourceUrl[0];

		try {
			// Set up action handle for this task
			/* Set up and sign the request */
			activity.request = new OAuthRequest(Verb.PUT, url);

			// The request is signed before it is sent, and both are kept on the activity.
			AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, activity.request);

			activity.response = activity.request.send();
			status = activity.response.getCode();
		} catch (final Exception e) {
			// A failure in signing or sending leaves the status at -1.
			e.printStackTrace();
		}

		return status;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		// The cast holds only when execute is handed a String[]. Loose arguments arrive as
		// Object[] and the cast fails.
		return sendUpdateRequest((String[]) params);
	}

	@Override
	protected void onCancelled(final Object result) {
		// Clears addWantlistTask, not a field named for this task, so that field marks the request
		// in progress.
		activity.addWantlistTask = null;
	}

	@Override
	protected void onPostExecute(final Object result) {
		final Integer status = (Integer) result;
		// Cleared before the result runnable is queued, as in onCancelled.
		activity.addWantlistTask = null;
		activity.runOnUiThread(new AddToWantlistResultRunnable(this, status));
	}

	@Override
	protected void onPreExecute() {
		// Set up progress bar
		activity.loadingDialog = new ProgressDialog(activity.appContext);
		activity.loadingDialog.setMessage("Please wait...");
		// It is not cancellable, so it stays up until the result runnable dismisses it.
		activity.loadingDialog.setCancelable(false);
		activity.loadingDialog.show();
	}
}
