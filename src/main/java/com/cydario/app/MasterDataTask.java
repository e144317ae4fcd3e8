/*
 * Loads a master release in the background. The first parameter is the URL; it is fetched with a
 * GET signed by the app-wide service and credentials, and the reply is parsed into
 * activity.master. The progress dialog shows before the work, and afterwards dataTask is cleared
 * and the view is filled on success. On failure the activity's failed-load handling runs if the
 * network is down; otherwise a reload view appears.
 */
package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;
import com.cydario.app.model.MasterRelease;

import android.os.AsyncTask;

import org.json.JSONObject;

final class MasterDataTask extends AsyncTask {

    final MasterActivity activity;

    String responseBody;
    JSONObject json = null;

    private MasterDataTask(MasterActivity activity) {
        this.activity = activity;
    }

    MasterDataTask(MasterActivity activity, byte ignored) {
        this(activity);
    }

    private Boolean fetchData(String... uri) {

        // Only the first URL is used.
        String url = uri[0];
        Boolean fetched = true;
        try {
            activity.request = new OAuthRequest(Verb.GET, url);
            AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, activity.request);
            activity.response = activity.request.send();
            responseBody = activity.response.getBody();
            json = new JSONObject(responseBody);
            // Any failure in sending, reading or parsing lands in the catch and returns false,
            // leaving activity.master as it was.
            activity.master = MasterRelease.parse(json);
        } catch (Exception e) {
            e.printStackTrace();
            fetched = false;
        }
        return fetched;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return fetchData((String[]) params);
    }

    @Override
    protected final void onCancelled(Object result) {
        // Clears both fields, while onPostExecute clears only dataTask and keeps dataTaskUrl.
        activity.dataTask = null;
        activity.dataTaskUrl = null;
    }

    @Override
    protected final void onPostExecute(Object result) {

        Boolean fetched = (Boolean) result;
        activity.dataTask = null;

        if (fetched && json != null && !responseBody.equals("")) {
            activity.runOnUiThread(new MasterViewPopulator(this));
        }
        else {
            // With no network, onLoadFailed, access$800 and access$900 run in that order. With a
            // network, a failed or unparseable reply gets the reload view instead.
            if (!AppController.getInstance().isNetworkAvailable()) {
                activity.onLoadFailed();
                MasterActivity.access$800(activity);
                MasterActivity.access$900(activity);
            }
            else {
                activity.runOnUiThread(new MasterReloadViewRunnable(this));
            }
        }
    }

    @Override
    protected final void onPreExecute() {
        activity.progressDialog.show();
    }

}
