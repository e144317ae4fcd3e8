/*
 * Loads one page of release versions and parses it into the static PagedDetailLoader.currentPage
 * after checking its pagination block. onPreExecute shows the activity's indeterminate progress,
 * while onPostExecute or onCancelled hide it and clear the loader's loadTask. On success each
 * version becomes a ReleaseDetail at its page's slot in the loader's items, the adapter is
 * re-sorted and a toast reports progress. Otherwise the listener gets the HTTP code, -1, 404 for
 * an empty first page, or 503 when offline.
 */
package com.cydario.app.loader;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cydario.app.AppController;
import com.cydario.app.items.ReleaseDetail;
import com.cydario.app.adapters.SearchReleasesAdapter;
import com.cydario.app.model.VersionPage;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

public final class PagedDetailFetchTask extends AsyncTask<String, Integer, Boolean> {
    final PagedDetailLoader owner;
    JSONObject json = null;
    String responseBody;
    private int resultCode;

    private PagedDetailFetchTask(final PagedDetailLoader owner) {
        super();
        this.owner = owner;
    }

    PagedDetailFetchTask(PagedDetailLoader owner, byte b) {
        this(owner);
    }

    @Override protected Boolean doInBackground(final String... urls) {
        final String url = urls[0];
        // -1 remains the code if the request throws before a response is read.
        resultCode = -1;

        try {
            /*
             * Create the API request:
             */
            this.owner.request = new org.scribe.model.OAuthRequest(org.scribe.model.Verb.GET, url);

            /*
             * Sign the API request using the access token and access token secret:
             */
            AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, this.owner.request);

            /*
             * Perform the request:
             */
            this.owner.response = this.owner.request.send();
            resultCode = this.owner.response.getCode();
            this.responseBody = this.owner.response.getBody();
            this.json = new JSONObject(responseBody);
            // If no items are returned from a 'page 1' request, force a 404 resultCode
            JSONObject jsonObject = this.json.getJSONObject("pagination");
            // Example: a body with pagination page 1 and items 0 yields 404 and false. A later
            // page with no items goes on to parsing, and a missing pagination key throws
            // JSONException into the catch.
            if (jsonObject.getInt("page") == 1)
                if (this.json.getJSONObject("pagination").getInt("items") == 0) {
                    resultCode = HttpStatus.SC_NOT_FOUND;
                    return false;
                }
            // Static field, so every PagedDetailLoader shares it; onPostExecute reads whatever the
            // most recent fetch stored.
            PagedDetailLoader.currentPage = VersionPage.parse(this.json);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // A 200 whose body does not parse is a failed load, reported as -1.
            if (resultCode == HttpStatus.SC_OK) resultCode = -1;
        }
        return false;
    }

    @Override protected void onPreExecute() {
        // load sets progressView before execute, so it is non-null when the task is started
        // through load.
        this.owner.progressView.setProgressBarIndeterminateVisibility(true);
    }

    /**
     * Runs on the UI thread instead of onPostExecute once the task is cancelled.
     */
    @Override protected void onCancelled() {
        if (this.owner.progressView != null)
            this.owner.progressView.setProgressBarIndeterminateVisibility(false);
        this.owner.loadTask = null;
    }

    @Override protected void onPostExecute(final Boolean success) {
        this.owner.loadTask = null;
        if (this.owner.progressView != null)
            this.owner.progressView.setProgressBarIndeterminateVisibility(false);
        if (success && this.json != null && !responseBody.equals("")) {
            // offset holds the page number from load, and page p fills indices (p-1)*50+i. For
            // example, page 3 fills 100 to 149, while page 0 or 1 fills from 0.
            // ArrayList.add(index, …) throws unless items already holds that many entries.
            for (int i = 0; i < PagedDetailLoader.currentPage.versionCount; i++) {
                // Create next object
                final ReleaseDetail tempRelease = new ReleaseDetail();

                tempRelease.status = (String) PagedDetailLoader.currentPage.getStatuses().get(i);
                tempRelease.thumb = (String) PagedDetailLoader.currentPage.getThumbs().get(i);
                tempRelease.title = (String) PagedDetailLoader.currentPage.getTitles().get(i);
                tempRelease.country = (String) PagedDetailLoader.currentPage.getCountries().get(i);
                tempRelease.format = (String) PagedDetailLoader.currentPage.getFormats().get(i);
                tempRelease.label = (String) PagedDetailLoader.currentPage.getLabels().get(i);
                tempRelease.year = (String) PagedDetailLoader.currentPage.getReleasedDates().get(i);
                tempRelease.catNo = (String) PagedDetailLoader.currentPage.getCatnos().get(i);
                tempRelease.resourceUrl = (String) PagedDetailLoader.currentPage.getResourceUrls().get(i);
                tempRelease.id = (Integer) PagedDetailLoader.currentPage.getIds().get(i);
                // Add next object to list of keepers
                if (this.owner.offset == 0)
                    this.owner.items.add(i, tempRelease);
                else
                    this.owner.items.add(((this.owner.offset - 1) * 50)+i, tempRelease);
            }
            /*
               Inform user about status
             */
            String status;
            int thisTotalItems = PagedDetailLoader.currentPage.totalItems;

            // With 120 items on page 2, temp is 100 and the toast reads "100 of 120 loaded". On
            // page 3, temp is 150, which exceeds 120, so it reads "120 of 120 loaded". Under 50
            // items the total is shown twice.
            int temp = PagedDetailLoader.currentPage.page * 50;
            if (thisTotalItems < 50) {
                status = String.valueOf(thisTotalItems) + " of " + String.valueOf(thisTotalItems) + " loaded";
            } else if (thisTotalItems < temp) {
                status = String.valueOf(thisTotalItems) + " of " + String.valueOf(thisTotalItems) + " loaded";
            } else {
                status = String.valueOf(temp) + " of " + String.valueOf(thisTotalItems) + " loaded";
            }

            // Update adapter
            SearchReleasesAdapter adapter = this.owner.adapter;
            adapter.items = this.owner.items;
            // Applies the sort order and filter that load recorded for this request.
            adapter.sort(this.owner.sortOrder, this.owner.filter);
            // Inform user about status
            Toast.makeText(AppController.getInstance().getApplicationContext(), status, Toast.LENGTH_SHORT).show();
        } else if (!AppController.getInstance().isNetworkAvailable()) {
            // A failure while offline is reported as 503 regardless of the code the request
            // produced.
            resultCode = HttpStatus.SC_SERVICE_UNAVAILABLE;
            if (this.owner.listener != null)
                this.owner.listener.onSelected(resultCode);
        } else {
            if (this.owner.listener != null)
                this.owner.listener.onSelected(resultCode);
        }
    }
}
