/*
 * First stage of a collection load. The background step sends one signed GET for the folder list,
 * records the HTTP code and parses the body into owner.folders. On success the main thread
 * replaces the stored folders, pauses 1.2 seconds and starts ReleaseListTask, leaving the progress
 * dialog open for it. On failure it reports owner.statusCode to the host and closes the dialog.
 */
package com.cydario.app.loader;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cydario.app.AppController;
import com.cydario.app.model.CollectionFolder;

import org.json.JSONObject;

public final class FolderListTask extends AsyncTask<String, Void, Boolean> {
    final CollectionLoader owner;

    FolderListTask(CollectionLoader owner) {
        this.owner = owner;
    }

    JSONObject json = null;
    String responseBody;

    /**
     * Any exception, including a body that is not a JSON object, resets statusCode to -1 and
     * returns false.
     */
    private Boolean fetchFolders(String... params) {
		String url = params[0];
        owner.statusCode = -1;

        try {
            owner.request = new org.scribe.model.OAuthRequest(org.scribe.model.Verb.GET, url);
            AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, owner.request);
            owner.response = owner.request.send();
            owner.statusCode = owner.response.getCode();

            responseBody = owner.response.getBody();
            json = new JSONObject(responseBody);
            owner.folders = CollectionFolder.parseFolders(json);

			return true;
		}	catch(Exception e) {
			owner.statusCode = -1;
			e.printStackTrace();
			return false;
		}
	}



    @Override
    protected final Boolean doInBackground(String... params) {
        return fetchFolders(params);
    }

    @Override
	protected final void onCancelled() {
		owner.task = null;
        //Unsuccessful folder fetch
    }

    @Override
	protected final void onPostExecute(final Boolean success) {
		if (owner.task != null) {
			owner.task = null;
		}

		if (success) {
			// A null or empty folder list leaves the stored folders as they are, but the release
			// stage still runs.
			if (owner.folders != null && !owner.folders.isEmpty()) {
				//Store fetched folders, replacing any stored ones
                if(owner.listener.countFolders() == 0)
                    owner.listener.insertFolders(owner.folders);
                else {
                    owner.listener.deleteAllFolders();
                    owner.listener.insertFolders(owner.folders);
                }
			}

            //Pause before the next API request
            try {
                // Re-setting the interrupt flag keeps an interruption visible after the catch.
                Thread.sleep(1200);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
                Thread.currentThread().interrupt();
            }


            owner.releaseTask = new ReleaseListTask(owner);
            // Only folder 0 is requested, 100 releases per page; ReleaseListTask adds the sort
            // parameters itself.
            String url = com.cydario.app.DiscogsUrls.API + "/users/"+AppController.getInstance().getUserName()+"/collection/folders/0/releases?per_page=100";
            //Start loading releases
            owner.releaseTask.execute(url);

        }   else {
            if (owner.host != null) {
                //Issuing code to user interface
                owner.host.onSelected(owner.statusCode);
            }

            owner.dismissProgress();
        }
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the main thread before doInBackground; the dialog cannot be cancelled by the
        // user, so it stays until dismissProgress.
        owner.progressDialog = new ProgressDialog(owner.context);
        owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        owner.progressDialog.setMessage(owner.title + " 0%");
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.show();
    }

}
