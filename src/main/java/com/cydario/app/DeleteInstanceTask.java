/*
 * Sends the signed DELETE for one copy on a background thread and hands the status code to
 * DeleteInstanceResultRunnable. RemoveInstanceListener shows the progress dialog, not this task.
 */
package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.os.AsyncTask;

final class DeleteInstanceTask extends AsyncTask {
	
	final CollectionInstancesDialog dialog;
	String folderId;
	String instanceId;
	
	private DeleteInstanceTask(final CollectionInstancesDialog dialog) {
		this.dialog = dialog;
	}

	DeleteInstanceTask(final CollectionInstancesDialog dialog, byte ignored) {
		this(dialog);
	}
	
	private Integer deleteInstance(String... params) {
		String removeUrl = params[0];
		// params must be {removal URL, folder id, instance id}; the instance id is kept for the
		// result handler.
		this.folderId = params[1];
		this.instanceId = params[2];
		Integer result = -1;
		
		try {			            
            this.dialog.request = new OAuthRequest(Verb.DELETE, removeUrl);
            AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, this.dialog.request);          
            
            this.dialog.response = this.dialog.request.send();
            
            result = this.dialog.response.getCode();
            
		} catch(Exception e) {
			e.printStackTrace();
			// -1 stands for any failure and is shown as an error.
			result = -1;
		}
		
		return result;		
	}	

	@Override
	protected Object doInBackground(Object[] args) {
		return this.deleteInstance((String[]) args);
	}
	
	@Override
	protected void onPostExecute(final Object result) {	
		Integer postResult = (Integer) result;
		if(this.dialog.deleteTask != null)
			this.dialog.deleteTask = null;
		// onPostExecute already runs on the UI thread, so the runnable runs at once.
		this.dialog.getActivity().runOnUiThread(new DeleteInstanceResultRunnable(this, postResult));
	}
}
