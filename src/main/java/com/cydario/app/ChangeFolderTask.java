/*
 * Moves one copy to another folder. A signed POST on a background thread sends the new folder id
 * as JSON to the copy's instance URL, and on HTTP 204 the local database is updated. The progress
 * dialog shown in onPreExecute is closed in onPostExecute. The folder and instance ids are kept in
 * fields so they carry from the background thread to the result.
 */
package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.app.ProgressDialog;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.Toast;

import org.apache.http.HttpStatus;

final class ChangeFolderTask extends AsyncTask {
	
	final CollectionInstancesDialog dialog;
	String folderId;
	String instanceId;
	
	private ChangeFolderTask(final CollectionInstancesDialog dialog) {
		this.dialog = dialog;
	}

	ChangeFolderTask(final CollectionInstancesDialog dialog, byte ignored) {
		this(dialog);
	}
	
	private Integer changeFolder(String... params) {		
		Integer result = -1;
		String instanceUrl = params[0];
		// params must be {instance URL, new folder id, instance id}, the order in which
		// FolderSelectedListener passes them.
		this.folderId = params[1];
		this.instanceId = params[2];
		// For example, folder id 3 gives the body {"folder_id":"3"}.
		String payload = String.format("{\"folder_id\":\"%s\"}", this.folderId);
		
		try {			         
            this.dialog.request = new OAuthRequest(Verb.POST, instanceUrl);
            this.dialog.request.addHeader("Content-Type", "application/json");
            this.dialog.request.addPayload(payload);
            AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, this.dialog.request);          
            
            this.dialog.response = this.dialog.request.send();
            
            result = this.dialog.response.getCode();
	           
		} catch(Exception e) {
			e.printStackTrace();
			result = -1;
		}
		
		return result;		
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return this.changeFolder((String[]) args);
	}
	
	@Override
	protected void onPostExecute(final Object result) {	
		Integer postResult = (Integer) result;
		if(this.dialog.changeFolderTask != null)
			this.dialog.changeFolderTask = null;
		
		this.dialog.dismissProgress();
		// Only 204 No Content counts as success; -1 or any other code shows the error toast and
		// leaves the database unchanged.
		if(postResult == HttpStatus.SC_NO_CONTENT) {
			// The local row for this release and copy is deleted, along with the copy's folder
			// entries, and then inserted again from the updated instance, so the copy is stored
			// under the new folder.
			this.dialog.instance.folderId = Integer.valueOf(this.folderId);
			this.dialog.instance.instanceId = Integer.valueOf(this.instanceId);
			SQLiteDatabase writableDatabase = this.dialog.database.getWritableDatabase();
			writableDatabase.delete("release", "release_id = ? AND instance_id = ?", new String[]{String.valueOf(String.valueOf(this.dialog.instance.releaseId)), String.valueOf(this.instanceId)});
			writableDatabase.close();
			this.dialog.database.deleteReleaseFoldersByInstanceId(Integer.valueOf(this.instanceId));
			this.dialog.database.insertRelease(this.dialog.instance);
			Toast.makeText(dialog.getActivity(), "Folder changed", Toast.LENGTH_SHORT).show();
		}
		else
			Toast.makeText(dialog.getActivity(), "Error changing folder. Try again", Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPreExecute() {
		this.dialog.progressDialog = new ProgressDialog(this.dialog.getActivity());
		this.dialog.progressDialog.setMessage("Please wait...");
		this.dialog.progressDialog.setCancelable(false);	
		this.dialog.progressDialog.show();
	}

}
