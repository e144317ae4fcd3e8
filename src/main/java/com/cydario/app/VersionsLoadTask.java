/*
 * Fetches the first page of a master's versions in the background and shows it in the master
 * screen's versions list. doInBackground signs and sends a GET request with the app's OAuth
 * service and credentials, parses the JSON into a VersionPage and records its totals.
 * onPostExecute, on the UI thread, clears the activity's versionsTask, builds one ReleaseDetail
 * per parsed version, hands the list to versionsAdapter, adds or removes the count footer, then
 * hides the loading panel. The request and response are stored on the activity as well.
 */
package com.cydario.app;

import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.os.AsyncTask;
import android.view.View;

import com.cydario.app.items.ReleaseDetail;
import com.cydario.app.adapters.MasterVersionsAdapter;
import com.cydario.app.model.VersionPage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

final class VersionsLoadTask extends AsyncTask {
    final MasterActivity activity;
    /**
     * Filled in onPostExecute and handed to the adapter as its item list.
     */
    List versions;
    /**
     * totalItems from the parsed page; compared with loadedCount to decide whether the footer
     * shows.
     */
    int totalCount;
    /**
     * perPage from the parsed page, the number of versions the request asked for.
     */
    int loadedCount;
    JSONObject responseJson;
    String responseBody;
    VersionPage parsed;

    VersionsLoadTask(MasterActivity activity) {
        this.versions = new ArrayList();
        this.responseJson = null;
        this.activity = activity;
    }

    private Boolean loadVersions(String... params) {
        Boolean success;
        // Only the first parameter is used, e.g. ".../versions" becomes
        // ".../versions?per_page=10", which limits the response to ten versions.
        String url = params[0] + "?per_page=10";
        try {
            this.activity.versionsRequest = new OAuthRequest(Verb.GET, url);
            AppController.getInstance().discogsService.signRequest(
                    AppController.getInstance().oauthCredentials, this.activity.versionsRequest);

            this.activity.versionsResponse = this.activity.versionsRequest.send();

            this.responseBody = this.activity.versionsResponse.getBody();
            this.responseJson = new JSONObject(this.responseBody);
            this.parsed = VersionPage.parse(this.responseJson);
            this.totalCount = this.parsed.totalItems;
            this.loadedCount = this.parsed.perPage;
            success = Boolean.valueOf(true);
        } catch (Exception e) {
            e.printStackTrace();
            success = Boolean.valueOf(false);
        }

        return success;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadVersions((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        // Cleared first so the activity no longer holds a running task once results arrive.
        this.activity.versionsTask = null;

        this.activity.onVersionsLoaded();

        // With success true, responseJson and parsed are both set, because both assignments come
        // before the success flag.
        if (success.booleanValue() && this.responseJson != null) {
            if (!this.responseBody.equals("")) {
                // versionCount drives the loop; each getter list must hold at least that many
                // entries, and index i reads the same version from every list.
                for (int i = 0; i < this.parsed.versionCount; i++) {
                    ReleaseDetail detail = new ReleaseDetail();
                    detail.status = (String) this.parsed.getStatuses().get(i);
                    detail.thumb = (String) this.parsed.getThumbs().get(i);
                    detail.title = (String) this.parsed.getTitles().get(i);
                    detail.country = (String) this.parsed.getCountries().get(i);
                    detail.format = (String) this.parsed.getFormats().get(i);
                    detail.label = (String) this.parsed.getLabels().get(i);
                    detail.year = (String) this.parsed.getReleasedDates().get(i);
                    detail.catNo = (String) this.parsed.getCatnos().get(i);
                    detail.resourceUrl = (String) this.parsed.getResourceUrls().get(i);
                    detail.id = (Integer) this.parsed.getIds().get(i);

                    this.versions.add(i, detail);
                }

                MasterVersionsAdapter adapter = this.activity.versionsAdapter;
                adapter.items = this.versions;
                adapter.notifyDataSetChanged();

                // show the footer only when more versions exist than were loaded
                if (this.totalCount > this.loadedCount) {
                    // Example: versionCount 10 and totalItems 37 give "10 of 37 loaded".
                    String footerText = String.format("%d of %d loaded", this.parsed.versionCount, this.totalCount);
                    this.activity.versionsFooterText.setText(footerText);
                    // Index 10 places the footer after ten rows; the list must already hold at
                    // least ten children for that index to be valid.
                    this.activity.versionsView.addView(this.activity.versionsFooter, 10);
                } else {
                    this.activity.versionsView.removeView(this.activity.versionsFooter);
                }
            }
        }

        // Runs on every outcome, so the loading panel is hidden even after a failed request.
        this.activity.loadingPanel.setVisibility(View.GONE);
        this.activity.onLoadingFinished();
    }
}
