/*
 * Fetches site-wide counts from DiscogsUrls.API with an OAuth-signed GET on a background thread,
 * stores them through UserAccountActivity.storeStatistics and passes them to the activity's
 * showStatistics. ShowProfileRunnable starts it when the cached statistics are stale.
 */
package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.os.AsyncTask;

import com.cydario.app.model.Statistics;

import org.json.JSONException;
import org.json.JSONObject;

final class StatisticsLoadTask extends AsyncTask {
    final UserAccountActivity activity;
    private String body;
    private JSONObject json;

    private StatisticsLoadTask(UserAccountActivity activity) {
        this.activity = activity;
    }

    StatisticsLoadTask(UserAccountActivity activity, byte unused) {
        this(activity);
    }

    private Void loadStatistics() {
        try {
            // Reuses the activity's cacheHelper and apiHelper fields, the same ones
            // ProfileFetchTask writes.
            this.activity.cacheHelper = new OAuthRequest(Verb.GET, DiscogsUrls.API);
            AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, this.activity.cacheHelper);
            this.activity.apiHelper = this.activity.cacheHelper.send();
            this.body = this.activity.apiHelper.getBody();
            this.json = new JSONObject(this.body);
            Statistics stats = new Statistics(this.json);
            UserAccountActivity.storeStatistics(stats);
            this.activity.showStatistics(stats);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    protected final Object doInBackground(Object[] params) {
        return this.loadStatistics();
    }
}
