/*
 * Sends the signed POST that adds a copy on a background thread, after showing a progress dialog
 * that cannot be cancelled. The returned instance id and resource URL are written into the
 * dialog's shared instance, which AddInstanceResultRunnable then stores and shows. The request and
 * response are kept in the dialog's fields.
 */
package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import org.json.JSONObject;

final class AddInstanceTask extends AsyncTask {
	JSONObject responseJson;	
	final CollectionInstancesDialog dialog;
	
	private AddInstanceTask(final CollectionInstancesDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * The byte argument is unused; it only sets this package-visible constructor apart from the
	 * private one.
	 */
	AddInstanceTask(final CollectionInstancesDialog dialog, byte ignored) {
		this(dialog);
	}
	
	private Integer postInstance(String... params) {
		String addUrl = params[0];		
		// -1 marks any failure, including a body without instance_id, and it overwrites a status
		// code already read.
		Integer result = -1;
		
		try {			            
            this.dialog.request = new OAuthRequest(Verb.POST, addUrl);
            AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, this.dialog.request);          
            
            this.dialog.response = this.dialog.request.send();
            
            result = this.dialog.response.getCode();
            this.responseJson = new JSONObject(this.dialog.response.getBody());
			//get back the new instance Id and save
            this.dialog.instance.instanceId = this.responseJson.getInt("instance_id");
            this.dialog.instance.instanceResourceUrl = this.responseJson.getString("resource_url");
            // Folder 1 matches the folder in the URL built by AddInstanceClickListener.
            this.dialog.instance.folderId = 1;
           
		} catch(Exception e) {
			e.printStackTrace();
			result = -1;
		}
		
		return result;		
	}

	@Override
	protected Object doInBackground(Object[] args) {
		return this.postInstance((String[]) args);
	}
	
	@Override
	protected void onPostExecute(final Object result) {	
		Integer postResult = (Integer) result;
		if(this.dialog.addInstanceTask != null)
			this.dialog.addInstanceTask = null;
		// onPostExecute already runs on the UI thread, so the runnable runs at once.
		this.dialog.getActivity().runOnUiThread(new AddInstanceResultRunnable(this, postResult));
	}

	@Override
	protected void onPreExecute() {
		this.dialog.progressDialog = new ProgressDialog(this.dialog.getActivity());
		this.dialog.progressDialog.setMessage("Please wait...");
		this.dialog.progressDialog.setCancelable(false);	
		this.dialog.progressDialog.show();		
	}

}
