/*
 * Renames a collection folder on the server in three steps. onPreExecute shows a non-cancelable
 * progress dialog, doInBackground POSTs a signed JSON body with the new name, and onPostExecute
 * acts on the status code. On 200 OK it waits 1.2 s, reloads the collection with a new
 * CollectionLoadTask and toasts the old and new names. Otherwise it toasts an error and calls
 * UserCollectionActivity.access$900. activity.renameFolderTask is cleared in both cases.
 */
package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import org.apache.http.HttpStatus;

final class RenameFolderTask extends AsyncTask<String, String, Integer> {
	String escapedNewName;
	int folderId;
	String newName;
	String oldName;
	final UserCollectionActivity activity;
	private RenameFolderTask(UserCollectionActivity host2) {
		super();
		activity = host2;
	}
	// The byte parameter only sets this constructor apart from the private one.
	RenameFolderTask(UserCollectionActivity host2, byte unused) {
		this(host2);
	}
	private Integer renameFolder(String... params) {
		final String url = params[0];
		// params are the URL, the folder id as a decimal string, the new name and the old name.
		// The id is parsed outside the try block, so a non-numeric id throws rather than returning
		// -1.
		folderId = Integer.valueOf(params[1]);
		// Backslashes are doubled first and quotes escaped second. For example, the name a"b
		// becomes a\"b and the body becomes {"name":"a\"b"}.
		escapedNewName = params[2].replace("\\", "\\\\").replaceAll("\"", "\\\\\"");
		newName = params[2];
		oldName = params[3];
		final String json = String.format("{\"name\":\"%s\"}", escapedNewName);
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
	protected final Integer doInBackground(String... params) {
		return renameFolder(params);
	}	
	
	@Override
	protected final void onPostExecute(Integer code) {
		if (activity.renameFolderTask != null) {
	    	activity.renameFolderTask = null;
	    }
	    if (code == HttpStatus.SC_OK) {
	    	try {
	    		Thread.sleep(1200L);
	    	} catch (InterruptedException e) {
	    		e.printStackTrace();
	    		Thread.currentThread().interrupt();
	    	}
			activity.collectionTask = new CollectionLoadTask(activity, (byte) 0);
			activity.collectionTask.execute(new String[]{activity.collectionUrl});
			final StringBuilder sb = new StringBuilder();
			// Example: renaming "jazz" to "bebop" shows "Folder JAZZ renamed to BEBOP".
			sb.append("Folder ").append(oldName.toUpperCase()).append(" renamed to ").append(newName.toUpperCase());
			Toast.makeText(AppController.getInstance().getApplicationContext(), sb.toString(), Toast.LENGTH_SHORT).show();
	    } else {
	    	Toast.makeText(AppController.getInstance().getApplicationContext(), "Error renaming folder. Try again", Toast.LENGTH_SHORT).show();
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
