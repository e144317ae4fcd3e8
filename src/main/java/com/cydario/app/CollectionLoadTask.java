/*
 * Fetches the user's collection folders on a background thread with an OAuth-signed GET, parses
 * them, and replaces the folders in the activity's local store. The request, the response and the
 * parsed folders are written to fields of the activity. When the fetch ends, onPostExecute clears
 * the activity's loadTask, hides progress and hands the result to CollectionLoadResultNotifier.
 */
package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.os.AsyncTask;

import com.cydario.app.model.CollectionFolder;

import org.json.JSONObject;

final class CollectionLoadTask extends AsyncTask {
    String body;
    final UserCollectionActivity activity;
    JSONObject json = null;

    private CollectionLoadTask(UserCollectionActivity activity) {
        this.activity = activity;
    }

    CollectionLoadTask(UserCollectionActivity activity, byte unused) {
        this(activity);
    }

    /**
     * Uses only urls[0]. Any exception, for example a body that is not a JSON object, is logged
     * and yields false.
     */
    private Boolean loadCollection(String... urls) {
        String url = urls[0];

        Boolean result;
        try {
            this.activity.request = new OAuthRequest(Verb.GET, url);
            AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, this.activity.request);
            this.activity.response = this.activity.request.send();
            this.body = this.activity.response.getBody();
            this.json = new JSONObject(this.body);
            this.activity.parsedFolders = CollectionFolder.parseFolders(this.json);
            // Deleting before inserting leaves the store holding only the freshly parsed folders.
            this.activity.collectionStore.deleteAllFolders();
            this.activity.collectionStore.insertFolders(this.activity.parsedFolders);
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    protected final Object doInBackground(Object[] params) {
        return this.loadCollection((String[]) params);
    }

    protected final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        if (this.activity.loadTask != null) {
            this.activity.loadTask = null;
        }

        this.activity.hideProgress();
        // onPostExecute already runs on the UI thread, so runOnUiThread executes the notifier at
        // once.
        this.activity.runOnUiThread(new CollectionLoadResultNotifier(this, success));
    }
}
