package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Sends a signed POST to the URL passed to execute, on a background thread, and stores the new
 * copy's instance id and resource URL in the activity's collectionItem. A blocking progress dialog
 * is shown before the request starts. The resulting status code goes to
 * AddToCollectionResultRunnable, which updates the screen. Any exception, including a body that
 * isn't JSON, turns the status into -1.
 */
final class AddToCollectionTask extends AsyncTask {

	final ReleaseActivity	activity;
	JSONObject				responseJson;

	AddToCollectionTask(final ReleaseActivity activity) {
		this.activity = activity;
	}

	private Integer sendCollectionRequest(final String... resourceUrl) {
		int status;
		String url = resourceUrl[0];

		try {
			// Set up action handle for this task
			/* Set up and sign the request */
			activity.request = new OAuthRequest(Verb.POST, url);

			AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, activity.request);

			// The request and response live on the activity, so they are shared with its other
			// tasks that use the same fields.
			activity.response = activity.request.send();
			status = activity.response.getCode();

			/* Parse the response body */
			responseJson = new JSONObject(activity.response.getBody());

			// A 201 whose body lacks instance_id throws here, and the catch reports -1, so the
			// result screen shows the error toast.
			activity.collectionItem.instanceId = responseJson.getInt("instance_id");
			activity.collectionItem.resourceUrl = responseJson.getString("resource_url");
			// The copy is filed in folder 1. RatingChangeListener later builds the instance URL
			// from this folder id.
			activity.collectionItem.folderId = 1;
		} catch (final Exception e) {
			e.printStackTrace();
			status = -1;
		}

		return status;
	}

	@Override
	protected Object doInBackground(final Object... params) {
		return sendCollectionRequest((String[]) params);
	}

	@Override
	protected void onPostExecute(final Object result) {
		final Integer status = (Integer) result;

		if (activity.addCollectionTask != null) {
			activity.addCollectionTask = null;
		}

		// Clearing addCollectionTask first lets the activity start a new add while the result is
		// still being shown.
		activity.runOnUiThread(new AddToCollectionResultRunnable(this, status));
	}

	@Override
	protected void onPreExecute() {
		// Set up progress bar
		activity.loadingDialog = new ProgressDialog(activity.appContext);
		activity.loadingDialog.setMessage("Please wait...");
		activity.loadingDialog.setCancelable(false);
		activity.loadingDialog.show();
	}
}
