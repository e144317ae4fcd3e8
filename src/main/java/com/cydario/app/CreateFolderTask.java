/*
 * Creates a collection folder on the server off the UI thread. onPreExecute shows a non-cancelable
 * progress dialog, doInBackground sends a signed JSON POST, and onPostExecute acts on the status
 * code. On 201 Created it reloads the collection with a new CollectionLoadTask. On any other code,
 * including -1 when sending threw, it shows an error toast and calls
 * UserCollectionActivity.access$900. The request and response are kept in the activity's fields,
 * not in locals.
 */
package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import org.apache.http.HttpStatus;

final class CreateFolderTask extends AsyncTask {
	String escapedName;
	String folderName;
	final UserCollectionActivity activity;
	private CreateFolderTask(UserCollectionActivity activity) {
		super();
		this.activity = activity;
	}
	// The byte parameter only sets this constructor apart from the private one.
	CreateFolderTask(UserCollectionActivity activity, byte unused) {
		this(activity);
	}
	private Integer createFolder(String... params) {
		final String url = params[0];	
		folderName = params[1];
		// Backslashes are doubled before quotes are escaped, so the backslash added in front of a
		// quote is not doubled again. For example, A"B\C becomes A\"B\\C, and the body becomes
		// {"name":"A\"B\\C"}.
		escapedName = params[1].replace("\\", "\\\\").replaceAll("\"", "\\\\\"");
		final String json = String.format("{\"name\":\"%s\"}", escapedName);
		// The value stays -1 when any exception is thrown, and onPostExecute treats -1 as a
		// failure.
		int responseCode = -1;
		try {
			activity.request = new OAuthRequest(Verb.POST, url);
			activity.request.addHeader("Content-Type", "application/json");
			activity.request.addPayload(json);
			AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, activity.request);
			activity.response = activity.request.send();
			responseCode = activity.response.getCode();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseCode;
	}
	
	@Override
	protected final Object doInBackground(Object[] param) {
		// execute must be given a String[] holding the URL and then the folder name; a plain
		// Object[] would fail this cast.
		return createFolder((String[]) param);
	}

	@Override
	protected final void onPostExecute(Object result) {
		final Integer code = (Integer) result;
	    if (activity.createFolderTask != null) {
	    	activity.createFolderTask = null;
	    }
	    if (code == HttpStatus.SC_CREATED) {
	    	try {
	    		Thread.sleep(1200L);
	    	} catch (InterruptedException e) {
	    		e.printStackTrace();
	    		Thread.currentThread().interrupt();
	    	}
			activity.collectionTask = new CollectionLoadTask(activity, (byte) 0);
			activity.collectionTask.execute(new String[]{activity.collectionUrl});
			Toast.makeText(AppController.getInstance().getApplicationContext(), "Folder " + folderName.toUpperCase()+ " created.", Toast.LENGTH_SHORT).show();
	    } else {
	    	Toast.makeText(AppController.getInstance().getApplicationContext(), "Error creating folder. Try again", Toast.LENGTH_SHORT).show();
	    	UserCollectionActivity.access$900(activity);
	    }
	}

	@Override
	protected final void onPreExecute() {
		activity.progressDialog = new ProgressDialog(activity.context);
		activity.progressDialog.setMessage("Please wait...");
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}
}
