/*
 * Fetches one page of an artist's releases, groups them by role and hands them to
 * ReleaseLoader.showReleases, which updates the pager tabs and starts the next page.
 * doInBackground signs and sends a GET request, turns an empty first page into 404 and parses the
 * JSON into the loader's artistReleases. onPostExecute records the next-page URL, page and totals,
 * builds an ArtistRelease per entry into releaseGroups, toasts progress and calls showReleases.
 * Failures go to the listener as the HTTP code, -1, 404 or 503.
 */
package com.cydario.app.loader;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cydario.app.AppController;
import com.cydario.app.ResultModels.ArtistRelease;
import com.cydario.app.model.ReleaseListing;

import java.util.ArrayList;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

public final class ReleaseFetchTask extends AsyncTask<String, Integer, Boolean> {
    final ReleaseLoader owner;
    private int resultCode;
    JSONObject json = null;
    String responseBody;

    private ReleaseFetchTask(final ReleaseLoader owner) {
        super();
        this.owner = owner;
    }

    ReleaseFetchTask(ReleaseLoader owner, byte b) {
        this(owner);
    }

    @Override protected Boolean doInBackground(final String... urls) {
        final String url = urls[0];
        // -1 remains the code if the request throws before a response; after getCode, a later
        // exception leaves the HTTP status in place.
        resultCode = -1;

        try {
            /*
             * Create the API request:
             */
            this.owner.request = new org.scribe.model.OAuthRequest(org.scribe.model.Verb.GET, url);

            /*
             * Sign the API request using the access token and access token secret:
             */
            AppController.getInstance()
                    .discogsService
                    .signRequest(AppController.getInstance()
                            .oauthCredentials,
                            this.owner.request);

            /*
             * Perform the request:
             */
            this.owner.response = this.owner.request.send();

            resultCode = this.owner.response.getCode();
            this.responseBody = this.owner.response.getBody();
            this.json = new JSONObject(responseBody);
            // If no items are returned from a 'page 1' request, force a 404 resultCode
            JSONObject jsonObject = this.json.getJSONObject("pagination");
            // Example: pagination page 1 with items 0 gives 404 and false. A later empty page is
            // parsed normally, and a missing key throws into the catch.
            if (jsonObject.getInt("page") == 1)
                if (this.json.getJSONObject("pagination").getInt("items") == 0) {
                    resultCode = HttpStatus.SC_NOT_FOUND;
                    return false;
                }

            // Stored on the loader instance, so onPostExecute reads this loader's own result.
            this.owner.artistReleases = ReleaseListing.parse(this.json);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override protected void onPreExecute() {
        // load assigns pagerActivity before execute, so it is non-null for tasks started there.
        this.owner.pagerActivity.setProgressBarIndeterminateVisibility(true);
    }

    /**
     * Runs on the UI thread instead of onPostExecute after cancel, hiding progress and clearing
     * fetchTask.
     */
    @Override protected void onCancelled() {
        if (this.owner.pagerActivity != null)
            this.owner.pagerActivity.setProgressBarIndeterminateVisibility(false);

        this.owner.fetchTask = null;
    }

    @Override protected void onPostExecute(final Boolean success) {
        // Cleared first, because showReleases below may start the next page and assign a new task
        // to fetchTask.
        this.owner.fetchTask = null;
        if (this.owner.pagerActivity != null)
            this.owner.pagerActivity.setProgressBarIndeterminateVisibility(false);
        if (success && this.json != null && !responseBody.equals("")) {
            ReleaseListing tempReleaseListing = owner.artistReleases;

            // showReleases calls equals on nextUrl, so a missing next link is stored as an empty
            // string, which also ends the chain of page loads.
            if (tempReleaseListing.nextUrl == null)
                tempReleaseListing.nextUrl = "";

            // Assign these values right away
            ReleaseLoader.nextUrl = tempReleaseListing.nextUrl;

            // page and totalCount feed the status text built after the loop.
            this.owner.page = tempReleaseListing.page;

            this.owner.pageCount = tempReleaseListing.pageCount;
            this.owner.totalCount = tempReleaseListing.itemCount;

            // Each list in the listing must hold at least releaseCount entries; a null list is
            // swapped for an empty one, whose get(i) then throws IndexOutOfBoundsException.
            for (int i = 0; i < tempReleaseListing.releaseCount; i++) {
                // Create next item object
                ArtistRelease tempRelease = new ArtistRelease();

                if (tempReleaseListing.thumbs == null)
                    tempReleaseListing.thumbs = new ArrayList<>();
                tempRelease.thumb = tempReleaseListing.thumbs.get(i);

                if (tempReleaseListing.artists == null)
                    tempReleaseListing.artists = new ArrayList<>();
                tempRelease.artist = tempReleaseListing.artists.get(i);

                if (tempReleaseListing.mainReleases == null)
                    tempReleaseListing.mainReleases = new ArrayList<>();
                tempRelease.mainRelease = tempReleaseListing.mainReleases.get(i);

                if (tempReleaseListing.titles == null)
                    tempReleaseListing.titles = new ArrayList<>();
                tempRelease.title = tempReleaseListing.titles.get(i);

                if (tempReleaseListing.roles == null)
                    tempReleaseListing.roles = new ArrayList<>();
                // role becomes the multimap key, so releases sharing a role end up in one tab;
                // ArrayListMultimap keeps them in arrival order.
                tempRelease.role = tempReleaseListing.roles.get(i);

                if (tempReleaseListing.years == null)
                    tempReleaseListing.years = new ArrayList<>();
                tempRelease.year = tempReleaseListing.years.get(i);

                if (tempReleaseListing.resourceUrls == null)
                    tempReleaseListing.resourceUrls = new ArrayList<>();
                tempRelease.resourceUrl = tempReleaseListing.resourceUrls.get(i);

                if (tempReleaseListing.types == null)
                    tempReleaseListing.types = new ArrayList<>();
                tempRelease.type = tempReleaseListing.types.get(i);

                if (tempReleaseListing.ids == null)
                    tempReleaseListing.ids = new ArrayList<>();
                tempRelease.id = tempReleaseListing.ids.get(i);

                if (tempReleaseListing.labels == null)
                    tempReleaseListing.labels = new ArrayList<>();
                tempRelease.label = tempReleaseListing.labels.get(i);

                if (tempReleaseListing.formats == null)
                    tempReleaseListing.formats = new ArrayList<>();
                tempRelease.format = tempReleaseListing.formats.get(i);

                if (tempReleaseListing.statuses == null)
                    tempReleaseListing.statuses = new ArrayList<>();
                tempRelease.status = tempReleaseListing.statuses.get(i);

                // Add next item object to releaseGroups, keyed by role
                this.owner.releaseGroups.put(tempRelease.role, tempRelease);
            }
            /*
               Inform user about status
             */
            String status;
            int thisPage = 0, thisTotalItems = 0;
            int temp;
            thisPage = this.owner.page;
            thisTotalItems = this.owner.totalCount;
            // Example: totalCount 120 on page 2 gives temp 100, so the toast reads "100 of 120
            // loaded", and page 3 gives "120 of 120 loaded". Because of <= here, 100 items on page
            // 2 already count as complete.
            temp = thisPage * 50;
            // Fewer than 50 items or the last page reached means everything is loaded, so the
            // activity is told via invalidateOptionsMenu().
            if (thisTotalItems < 50) {
                status = String.valueOf(thisTotalItems) + " of " + String.valueOf(thisTotalItems) + " loaded";
                this.owner.pagerActivity.invalidateOptionsMenu();
            } else if (thisTotalItems <= temp) {
                status = String.valueOf(thisTotalItems) + " of " + String.valueOf(thisTotalItems) + " loaded";
                this.owner.pagerActivity.invalidateOptionsMenu();
            } else {
                status = String.valueOf(temp) + " of " + String.valueOf(thisTotalItems) + " loaded";
            }
            // The toast is shown before showReleases, which may itself start the next page's load.
            Toast.makeText(AppController.getInstance().getApplicationContext(), status, Toast.LENGTH_SHORT).show();
            /*
             * Create the pager, or add the releases to the tabs of their roles
             */
            ReleaseLoader.showReleases(this.owner, this.owner.releaseGroups);
        } else if (!AppController.getInstance().isNetworkAvailable()) {
            // Offline failures report 503 regardless of the code the request left.
            resultCode = HttpStatus.SC_SERVICE_UNAVAILABLE;
            if (this.owner.listener != null)
                this.owner.listener.onSelected(resultCode);
        } else if (this.owner.listener != null) {
            this.owner.listener.onSelected(resultCode);
        }
    }
}
