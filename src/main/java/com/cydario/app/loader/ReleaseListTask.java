/*
 * Second stage of a collection load, started by FolderListTask's onPostExecute. The background
 * step asks for the first page sorted by date added ascending, then follows each response's next
 * URL until pagination.pages pages sit in owner.pages, publishing percentages to the dialog
 * FolderListTask opened. The main thread then turns every release into a CollectionItem, replaces
 * the stored releases and release-folder links, closes the database and sends owner.statusCode to
 * the host. On failure the host gets 900 for an empty collection, 503 when offline, or the last
 * recorded code, and the dialog is dismissed either way.
 */
package com.cydario.app.loader;

import android.os.AsyncTask;

import com.cydario.app.AppController;
import com.cydario.app.model.ReleaseInfo;
import com.cydario.app.model.CollectionPage;
import com.cydario.app.models.CollectionItem;
import com.cydario.app.utils.TextFormatter;

import java.util.ArrayList;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Second stage of a collection load: fetches every release page, sleeping 1.2 seconds between
 * requests, then flattens them into CollectionItems and stores them through the callback.
 */
public final class ReleaseListTask extends AsyncTask<String, Integer, Boolean> {
    final CollectionLoader owner;

    ReleaseListTask(CollectionLoader owner) {
        this.owner = owner;
    }

    JSONObject json = null;
    String responseBody;
    /**
     * Kept across loop passes: each fetched page sets it true, a bad page sets it false, and its
     * final value is the result.
     */
    private boolean success;

    private Boolean fetchReleases(String... params) {
        String url = params[0];

        try {
            owner.request = new org.scribe.model.OAuthRequest(org.scribe.model.Verb.GET, url);
            owner.request.addHeader("Content-Type", "application/json");

            owner.request.addQuerystringParameter("sort", "added");
            owner.request.addQuerystringParameter("sort_order", "asc");

            AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, owner.request);
            owner.response = owner.request.send();
            owner.statusCode = owner.response.getCode();

            responseBody = owner.response.getBody();
            json = new JSONObject(responseBody);

            // A first page reporting zero items means the collection loaded but is empty;
            // returning here leaves owner.pages empty.
            if (json.getJSONObject("pagination").getInt("page") == 1 && json.getJSONObject("pagination").getInt("items") == 0) {
                owner.statusCode = 900; //custom status code for: collection loaded, but is empty
                return false;
            }

            // The page count comes from the first response only; the loop below makes pages minus
            // one more requests, e.g. 3 pages gives j = 0 and 1.
            int numPages = json.getJSONObject("pagination").getInt("pages");

            owner.pages.add(CollectionPage.fromJson(json)); //First add the initially fetched page
            success = true;

            for (int j = 0; j < numPages - 1; j++) {
                try {
                    Thread.sleep(1200);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                    Thread.currentThread().interrupt();
                }

                // json is replaced on each pass, so each request uses the next URL of the page
                // just read; page 3 comes from page 2's next.
                try {
                    //This will page through the rest of the collection
                    owner.request = new org.scribe.model.OAuthRequest(org.scribe.model.Verb.GET, json.getJSONObject("pagination").getJSONObject("urls").getString("next"));
                    owner.request.addHeader("Content-Type", "application/json");
                    owner.request.addQuerystringParameter("sort", "added");
                    owner.request.addQuerystringParameter("sort_order", "asc");

                    AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, owner.request);
                    owner.response = owner.request.send();
                    owner.statusCode = owner.response.getCode();

                    responseBody = owner.response.getBody();
                    json = new JSONObject(responseBody);

                    owner.pages.add(CollectionPage.fromJson(json));

                    // Example with 4 pages: after each extra page j is 0, 1, 2, and j + 2 pages are
                    // in, giving 50%, 75% and 100%.
                    publishProgress((int) ((j + 2) / (float)numPages * 100));
                    success = true;
                } catch (JSONException jse) {
                    owner.statusCode = -1;
                    // A bad page fails the whole load, so an incomplete collection is never stored.
                    success = false;
                    jse.printStackTrace();
                    // Only JSONException is caught here; a send failure escapes to the outer
                    // catch, which also ends the load.
                    break;
                }

            }

        } catch (Exception e) {
            // A 401 answer has no pagination; its code is kept for the please-authorize screen.
            if (owner.statusCode != HttpStatus.SC_UNAUTHORIZED) owner.statusCode = -1;
            success = false;
            e.printStackTrace();
        }

        return success;
    }

    @Override
    protected final Boolean doInBackground(String... params) {
        return fetchReleases(params);

    }


    @Override
    protected final void onCancelled() {
        // Clears the owner's handle; no results are stored or reported on cancel.
        owner.releaseTask = null;
        //Unsuccessful release fetch
    }

    @Override
    protected final void onPostExecute(final Boolean success) {
        if (owner.releaseTask != null) {
            owner.releaseTask = null;
        }

        // Requires success and at least one page, so the 900 case and every failure fall to the
        // branches below.
        if (success && !owner.pages.isEmpty()) {
            //Distribute fetched values

            for(int j=0; j<owner.pages.size(); j++)     {
                // Pages and the releases in them are walked in order, so owner.items keeps the
                // date-added order of the responses.
                for(int k=0; k<((CollectionPage) owner.pages.get(j)).releases.size(); k++)    {
                    CollectionItem item = new CollectionItem();
                    item.instanceId = ((CollectionPage) owner.pages.get(j)).releases.get(k).instanceId;
                    item.releaseId = ((CollectionPage) owner.pages.get(j)).releases.get(k).id;
                    item.folderId = ((CollectionPage) owner.pages.get(j)).releases.get(k).folderId;

                    ReleaseInfo info = ((CollectionPage) owner.pages.get(j)).releases.get(k).releaseInfo;
                    // A missing artist list becomes an empty one before joining, and this change
                    // stays on the parsed page.
                    if(info.artists == null)    info.artists = new ArrayList<>();
                    item.artist = TextFormatter.joinNames(info.artists);

                    item.title = ((CollectionPage) owner.pages.get(j)).releases.get(k).releaseInfo.title;
                    // The first label's name and catalogue number; a release without labels has
                    // neither.
                    item.label = info.getLabels().isEmpty() ? "" : (((CollectionPage) owner.pages.get(j)).releases.get(k).releaseInfo.getLabels()).get(0).name;
                    item.catNo = info.getLabels().isEmpty() ? "" : (((CollectionPage) owner.pages.get(j)).releases.get(k).releaseInfo.getLabels()).get(0).catno;

                    ReleaseInfo inf = ((CollectionPage) owner.pages.get(j)).releases.get(k).releaseInfo;
                    // Same guard for formats before describeItems.
                    if(inf.formats == null)    inf.formats = new ArrayList<>();

                    item.format = TextFormatter.describeItems(inf.formats);
                    item.year = ((CollectionPage) owner.pages.get(j)).releases.get(k).releaseInfo.year;

                    item.rating = ((CollectionPage) owner.pages.get(j)).releases.get(k).rating;

                    item.thumbUrl = ((CollectionPage) owner.pages.get(j)).releases.get(k).releaseInfo.thumb;
                    item.resourceUrl = ((CollectionPage) owner.pages.get(j)).releases.get(k).releaseInfo.resourceUrl;

                    owner.items.add(item);

                }
            }


            //Store fetched releases, replacing any stored ones
            if(owner.listener.countReleases() == 0)
                owner.listener.insertReleases(owner.items);
            else {
                // Replacing also clears the release-folder links before the new releases go in.
                owner.listener.deleteAllReleases();
                owner.listener.deleteAllReleaseFolders();
                owner.listener.insertReleases(owner.items);
            }
            // Closed after the last write of the load; every branch below only reports a code.
            owner.listener.close();

            // statusCode here is the HTTP code of the last page fetched.
            if (owner.host != null) {
                //Issuing code to user interface
                owner.host.onSelected(owner.statusCode);
            }



        }   else if (!AppController.getInstance().isNetworkAvailable()) {
                // No network overrides whatever code the failed request left.
                owner.statusCode = HttpStatus.SC_SERVICE_UNAVAILABLE;

                if (owner.host != null) {
                    //Issuing code to user interface
                    owner.host.onSelected(owner.statusCode);
                }

        }   else {
            // On this path the code is 900, 401 or -1, as set by fetchReleases.
            if (owner.host != null) {
                //Issuing code to user interface
                owner.host.onSelected(owner.statusCode);
            }

        }

        // Closes the dialog FolderListTask opened, on every outcome.
        owner.dismissProgress();
    }

    @Override
    protected final void onPreExecute() {
        // Runs on the main thread when FolderListTask calls execute, so the code starts at -1 for
        // this stage.
        owner.statusCode = -1;
    }

    @Override
    protected void onProgressUpdate(Integer... progressInfo) { //called when calling publishProgress(...)
        String percentLoaded = owner.title + " " + progressInfo[0] + "%";
        // The dialog comes from FolderListTask's onPreExecute; both message and progress get the
        // percentage.
        owner.progressDialog.setMessage(percentLoaded);
        owner.progressDialog.setProgress(progressInfo[0]);
    }

}
