/*
 * Loads a whole wantlist for WantlistLoader in the same way ReleaseListTask loads releases, but
 * keeps the status code in its own field and opens the progress dialog itself. The background step
 * fetches the first page sorted by date added ascending and follows each next URL until
 * pagination.pages pages are in owner.pages. The main thread then builds a WantlistItem per want
 * into owner.items, replaces the database contents, closes it, reports statusCode to the host and
 * dismisses the dialog. An empty wantlist gives 900, no network 503, otherwise the recorded code.
 */
package com.cydario.app.loader;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.cydario.app.AppController;
import com.cydario.app.model.Release;
import com.cydario.app.model.WantlistPage;
import com.cydario.app.models.WantlistItem;
import com.cydario.app.utils.TextFormatter;

import java.util.ArrayList;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches every wantlist page with 1.2 second pauses, converts the wants to WantlistItems,
 * replaces the database contents and reports a status to the host.
 */
public final class WantlistFetchTask extends AsyncTask<String, Integer, Boolean> {
    final WantlistLoader owner;

    WantlistFetchTask(WantlistLoader owner)   {
        this.owner = owner;
    }

    JSONObject json = null;
    private boolean success;
    String responseBody;
    /**
     * This task's own code; WantlistLoader keeps a separate statusCode that this class never
     * touches.
     */
    private int statusCode;

    private Boolean fetchListing(String... params) {
        String url = params[0];
        statusCode = -1;

        try {
            owner.request = new org.scribe.model.OAuthRequest(org.scribe.model.Verb.GET, url);
            owner.request.addHeader("Content-Type", "application/json");
            owner.request.addQuerystringParameter("sort", "added");
            owner.request.addQuerystringParameter("sort_order", "asc");

            AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, owner.request);
            owner.response = owner.request.send();
            statusCode = owner.response.getCode();

            responseBody = owner.response.getBody();
            json = new JSONObject(responseBody);

            // An empty first page sets 900 and false without returning, skipping the else branch
            // so owner.pages stays empty.
            if (json.getJSONObject("pagination").getInt("page") == 1 && json.getJSONObject("pagination").getInt("items") == 0) {
                statusCode = 900; //custom status code for: wantlist loaded, but is empty
                success = false;
            } else {
                // Example: 5 pages reported means 4 more requests, j = 0 to 3, each waiting 1.2
                // seconds first.
                int numPages = json.getJSONObject("pagination").getInt("pages");

                owner.pages.add(WantlistPage.fromJson(json)); //First add the initially fetched page
                success = true;

                for (int j = 0; j < numPages - 1; j++) {
                    try {
                        Thread.sleep(1200);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                        Thread.currentThread().interrupt();
                    }

                    // json holds the page just read, so its next URL leads to the following page.
                    try {
                        //This will page through the rest of the wantlist
                        owner.request = new org.scribe.model.OAuthRequest(org.scribe.model.Verb.GET, json.getJSONObject("pagination").getJSONObject("urls").getString("next"));
                        owner.request.addHeader("Content-Type", "application/json");
                        owner.request.addQuerystringParameter("sort", "added");
                        owner.request.addQuerystringParameter("sort_order", "asc");

                        AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, owner.request);
                        owner.response = owner.request.send();
                        statusCode = owner.response.getCode();

                        responseBody = owner.response.getBody();
                        json = new JSONObject(responseBody);

                        owner.pages.add(WantlistPage.fromJson(json));
                        // Example with 5 pages: after extra page j = 0..3, j + 2 pages are in, so
                        // this publishes 40, 60, 80 and 100 percent.
                        publishProgress((int) ((j + 2) / (float) numPages * 100));
                        success = true;
                    } catch (JSONException jse) {
                        // A bad page fails the whole load, so an incomplete wantlist is never saved.
                        statusCode = -1;
                        success = false;
                        jse.printStackTrace();
                        // Stops paging; a send failure is not a JSONException and goes to the
                        // outer catch instead.
                        break;
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            // A 200 whose body does not parse is a failed load, not a loaded wantlist.
            if (statusCode == HttpStatus.SC_OK) statusCode = -1;
            success = false;
        }

        // Stays true only if the first page and every extra page parsed.
        return success;
    }

    @Override
    protected final Boolean doInBackground(String... params) {
        return fetchListing(params);
    }



    @Override
    protected final void onCancelled() {
        // Only clears the owner's handle; nothing is stored or reported when cancelled.
        owner.task = null;
        //Unsuccessful wantlist fetch
    }

    @Override
    protected final void onPostExecute(final Boolean success) {
        // Cleared unconditionally before the results are handled.
        owner.task = null;

        // Needs success and at least one page, so the 900 case falls to the branches below.
        if (success && !owner.pages.isEmpty()) {
            //Distribute fetched values
            for(int j=0; j<owner.pages.size(); j++)     {
                // Walks pages and wants in order, keeping the date-added order in owner.items.
                for(int k=0; k<((WantlistPage) owner.pages.get(j)).wants.size(); k++)    {
                    WantlistItem item = new WantlistItem();
                    item.releaseId = ((WantlistPage) owner.pages.get(j)).wants.get(k).id;

                    Release info = ((WantlistPage) owner.pages.get(j)).wants.get(k).basicInfo;
                    // A missing artist list becomes empty before joining; the change stays on the
                    // parsed want.
                    if(info.artists == null)    info.artists = new ArrayList<>();
                    item.artist = TextFormatter.joinNames(info.artists);

                    item.title = ((WantlistPage) owner.pages.get(j)).wants.get(k).basicInfo.title;
                    // The first label's name and catalogue number; a want without labels has
                    // neither.
                    item.label = info.getLabels().isEmpty() ? "" : (((WantlistPage) owner.pages.get(j)).wants.get(k).basicInfo.getLabels()).get(0).name;
                    item.catNo = info.getLabels().isEmpty() ? "" : (((WantlistPage) owner.pages.get(j)).wants.get(k).basicInfo.getLabels()).get(0).catno;

                    Release inf = ((WantlistPage) owner.pages.get(j)).wants.get(k).basicInfo;
                    // Same guard for formats before describeItems.
                    if(inf.formats == null)    inf.formats = new ArrayList<>();

                    item.format = TextFormatter.describeItems(inf.formats);
                    item.year = ((WantlistPage) owner.pages.get(j)).wants.get(k).basicInfo.year;

                    item.rating = ((WantlistPage) owner.pages.get(j)).wants.get(k).rating;

                    // Unlike collection items, wants also carry their notes.
                    item.notes = ((WantlistPage) owner.pages.get(j)).wants.get(k).notes;

                    item.resourceUrl = ((WantlistPage) owner.pages.get(j)).wants.get(k).basicInfo.resourceUrl;
                    item.thumbUrl = ((WantlistPage) owner.pages.get(j)).wants.get(k).basicInfo.thumb;

                    owner.items.add(item);

                }
            }

            // Clears any stored wantlist before saving, so the saved list replaces any earlier
            // one.
            if(owner.database.getCount()==0)   {
                owner.database.saveWantlist(owner.items);
            }   else {
                owner.database.clear();
                owner.database.saveWantlist(owner.items);
            }

            // Closed after the last write of the load.
            owner.database.close();

            // statusCode is the HTTP code of the last page read.
            if (owner.host != null) {
                //Issuing code to user interface
                owner.host.onSelected(statusCode);
            }

        }   else if (!AppController.getInstance().isNetworkAvailable()) {
                // No network overrides whatever code the failed request left.
                statusCode = HttpStatus.SC_SERVICE_UNAVAILABLE;

            if (owner.host != null) {
                //Issuing code to user interface
                owner.host.onSelected(statusCode);
            }

        }   else {
                // Here the code is 900, -1, or an HTTP code kept by the outer catch when it was
                // not 200.
                if (owner.host != null) {
                    //Issuing code to user interface
                    owner.host.onSelected(statusCode);
                }

        }

        // Closes the dialog opened in onPreExecute, on every outcome.
        owner.dismissProgress();
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the main thread as execute is called, so the owner's context must already be
        // set.
        owner.progressDialog = new ProgressDialog(owner.context);
        owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        owner.progressDialog.setMessage(owner.title + " 0%");
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Integer... progressInfo) { //called when calling publishProgress(...)
        String percentLoaded = owner.title + " " + progressInfo[0] + "%";
        // Only the message carries the percentage here; the spinner style shows no bar.
        owner.progressDialog.setMessage(percentLoaded);
    }

}
