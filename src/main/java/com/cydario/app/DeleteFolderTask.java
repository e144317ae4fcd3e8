/*
 * Deletes a collection folder on the server and then mirrors the deletion locally. onPreExecute
 * shows a non-cancelable progress dialog, and doInBackground sends a signed DELETE and returns its
 * status code. onPostExecute calls UserCollectionActivity.access$900; on 204 No Content it also
 * removes the folder's row from the local database and redraws the folders from it. Unlike create
 * and rename, success does not reload the collection from the server.
 */
package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import com.cydario.app.utils.CollectionDatabase;

import org.apache.http.HttpStatus;

final class DeleteFolderTask extends AsyncTask<String, String, Integer> {
	String folderName;
	int folderId;
	final UserCollectionActivity activity;
	private DeleteFolderTask(UserCollectionActivity activity) {
		super();
		this.activity = activity;
	}
	// The byte parameter only sets this constructor apart from the private one.
	DeleteFolderTask(UserCollectionActivity activity, byte unused) {
		this(activity);
	}
	private Integer deleteFolder(String... params) {
		final String url = params[0];
		// params must be the URL, the folder id as a decimal string, and the folder name. The id
		// is parsed outside the try block, so a value such as "abc" throws NumberFormatException
		// instead of yielding -1.
		folderId = Integer.valueOf(params[1]);
		folderName = params[2];
		int responseCode = -1;
		try {
			activity.request = new OAuthRequest(Verb.DELETE, url);
			AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, activity.request);
			activity.response = activity.request.send();
			responseCode = activity.response.getCode();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
		return responseCode;
	}
	
	@Override
	protected final Integer doInBackground(String... params) {
		return deleteFolder(params);
	}

	@Override
	protected final void onPostExecute(Integer code) {
		if (activity.deleteFolderTask != null) {
	    	activity.deleteFolderTask = null;
	    }
		UserCollectionActivity.access$900(activity);
	    // Any other code, including -1 when sending threw, leaves the local database untouched.
	    if (code == HttpStatus.SC_NO_CONTENT) {
	    	// remove folder from local collection
	    	CollectionDatabase databaseHelper = activity.databaseHelper;
	    	SQLiteDatabase writableDatabase = databaseHelper.getWritableDatabase();
	    	// The row is matched by id; the folder name is used only in the toast.
	    	writableDatabase.delete("folder", "id = ?", new String[]{String.valueOf(folderId)});
	    	writableDatabase.close();
	    	activity.folderList = activity.databaseHelper.getAllFolders();    	
			activity.displayFolders();
			Toast.makeText(AppController.getInstance().getApplicationContext(), "Folder " + folderName.toUpperCase()+ " deleted.", Toast.LENGTH_SHORT).show();
	    } else {
	    	Toast.makeText(AppController.getInstance().getApplicationContext(), "Error deleting folder. Try again", Toast.LENGTH_SHORT).show();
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
