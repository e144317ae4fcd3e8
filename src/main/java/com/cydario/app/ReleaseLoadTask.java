package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.os.AsyncTask;

import com.cydario.app.models.CollectionItem;
import com.cydario.app.models.WantlistItem;
import com.cydario.app.model.FullRelease;

import java.util.List;

import org.json.JSONObject;

/**
 * task to load the remote data
 */
final class ReleaseLoadTask extends AsyncTask<String, Void, Boolean>{

    /**
     * Owned by one activity; the task writes its request handles and parsed release straight into
     * that activity's fields.
     */
    final ReleaseActivity activity;

    String responseBody;
    JSONObject releaseJson = null;

    List<CollectionItem> collectionEntries;
    List<WantlistItem> wantlistEntries;

    ReleaseLoadTask(ReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        activity.loadingDialog.show();
    }

    @Override
    protected final Boolean doInBackground(String... urls) {
        // Starts true and flips to false only when a step below throws, so a response that parses
        // cleanly always counts as success.
        Boolean loadResult = true;

        // Only the first URL is read; any extra arguments passed to execute are ignored.
        final String url = urls[0];

        try {

            activity.request = new OAuthRequest(Verb.GET, url);
            AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials,activity.request);

            activity.response = activity.request.send();
            responseBody = activity.response.getBody();

            // A body that is not a JSON object throws here and drops into the catch, leaving
            // releaseJson null.
            releaseJson = new JSONObject(responseBody);
            activity.releaseData = FullRelease.fromJson(releaseJson);


        } catch (Exception e) {
            loadResult = false;
            e.printStackTrace();
        }

        return loadResult;
    }

    @Override
    protected final void onCancelled(Boolean success) {
        // Clearing the reference on both cancel and finish lets the activity start a new load
        // afterwards; a load that onRestart started since keeps its reference.
        if (activity.loadReleaseTask == this) activity.loadReleaseTask = null;
    }

    @Override
    protected final void onPostExecute(Boolean success) {

        activity.loadReleaseTask = null;

        // All three checks are needed: success alone passes when the body parsed but releaseData
        // setup produced nothing usable, and responseBody is only set once the request has
        // returned.
        if (success && releaseJson != null && !responseBody.equals("")) {

            activity.runOnUiThread(new ReleaseViewPopulator(ReleaseLoadTask.this));

            activity.dismissLoadingDialog();

        } else {
            // With no network the dialog is closed and the offline notice and screen are shown
            // instead of offering a reload, since a retry would fail the same way.
            if(!AppController.getInstance().isNetworkAvailable()){

                activity.dismissLoadingDialog();

                activity.showNetworkUnavailableDialog();
                activity.runUiUpdate();


            } else {
                // result error
                activity.runOnUiThread(new ShowReloadRunnable(ReleaseLoadTask.this));
            }
        }
    }
}
