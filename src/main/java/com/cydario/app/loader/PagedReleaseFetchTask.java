/*
 * Loads one page of a label's releases. doInBackground signs and sends a GET request, rejects an
 * empty first page with 404 and parses the JSON into the static PagedReleaseLoader.currentPage.
 * Progress is shown in onPreExecute and hidden in onPostExecute or onCancelled, both of which
 * clear the loader's loadTask. On success every entry becomes a LabelRelease at its page's
 * position in the loader's items, the adapter is sorted and a toast reports progress; otherwise
 * the listener gets the code.
 */
package com.cydario.app.loader;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cydario.app.AppController;
import com.cydario.app.items.LabelRelease;
import com.cydario.app.adapters.LabelReleasesAdapter;
import com.cydario.app.model.ReleasePage;

import java.util.ArrayList;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

public final class PagedReleaseFetchTask extends AsyncTask<String, Integer, Boolean> {
    final PagedReleaseLoader owner;
    JSONObject json = null;
    String responseBody;
    private int resultCode;

    private PagedReleaseFetchTask(final PagedReleaseLoader owner) {
        super();
        this.owner = owner;
    }

    PagedReleaseFetchTask(PagedReleaseLoader owner, byte b) {
        this(owner);
    }

    @Override protected Boolean doInBackground(final String... urls) {
        final String url = urls[0];
        // -1 is reported if the request throws before a response. An exception after getCode keeps
        // the HTTP status, so a 200 with an unparsable body reaches the listener as 200.
        resultCode = -1;

        try {
            /**
             * Create the API request:
             */
            this.owner.request = new org.scribe.model.OAuthRequest(org.scribe.model.Verb.GET, url);

            /**
             * Sign the API request using the access token and access token secret:
             */
            AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, this.owner.request);

            /**
             * Perform the request:
             */
            this.owner.response = this.owner.request.send();
            resultCode = this.owner.response.getCode();
            this.responseBody = this.owner.response.getBody();
            this.json = new JSONObject(responseBody);
            // If no items are returned from a 'page 1' request, force a 404 resultCode
            JSONObject jsonObject = this.json.getJSONObject("pagination");
            // Example: pagination page 1 with items 0 gives 404; a missing pagination object or
            // key throws JSONException into the catch.
            if (jsonObject.getInt("page") == 1)
                if (this.json.getJSONObject("pagination").getInt("items") == 0) {
                    resultCode = HttpStatus.SC_NOT_FOUND;
                    return false;
                }
            // Static and shared by every PagedReleaseLoader; onPostExecute reads it back on the UI
            // thread.
            PagedReleaseLoader.currentPage = ReleasePage.parse(this.json);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override protected void onPreExecute() {
        // progressView is non-null when the task is started through load, which sets it first.
        this.owner.progressView.setProgressBarIndeterminateVisibility(true);
    }

    /**
     * Called on the UI thread in place of onPostExecute after cancel.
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
        // Only a parsed, non-empty body reaches this branch; every other outcome goes to the
        // listener.
        if (success && this.json != null && !responseBody.equals("")) {
            // Each list in currentPage must hold at least releaseCount entries, since a null list
            // becomes an empty one whose get(i) throws. Releases of page p (the loader's offset)
            // are inserted from index (p-1)*50, e.g. page 2 from 50. ArrayList.add(index, …) needs
            // items to be at least that long already.
            for (int i = 0; i < PagedReleaseLoader.currentPage.releaseCount; i++) {
                // Create next object
                final LabelRelease tempRelease = new LabelRelease();

                if (PagedReleaseLoader.currentPage.statuses == null)
                    PagedReleaseLoader.currentPage.statuses = new ArrayList<>();
                tempRelease.status = PagedReleaseLoader.currentPage.statuses.get(i);

                if (PagedReleaseLoader.currentPage.thumbs == null)
                    PagedReleaseLoader.currentPage.thumbs = new ArrayList<>();
                tempRelease.thumb = PagedReleaseLoader.currentPage.thumbs.get(i);

                if (PagedReleaseLoader.currentPage.titles == null)
                    PagedReleaseLoader.currentPage.titles = new ArrayList<>();
                tempRelease.title = PagedReleaseLoader.currentPage.titles.get(i);

                if (PagedReleaseLoader.currentPage.formats == null)
                    PagedReleaseLoader.currentPage.formats = new ArrayList<>();
                tempRelease.format = PagedReleaseLoader.currentPage.formats.get(i);

                if (PagedReleaseLoader.currentPage.catnos == null)
                    PagedReleaseLoader.currentPage.catnos = new ArrayList<>();
                tempRelease.catNo = PagedReleaseLoader.currentPage.catnos.get(i);

                if (PagedReleaseLoader.currentPage.resourceUrls == null)
                    PagedReleaseLoader.currentPage.resourceUrls = new ArrayList<>();
                tempRelease.resourceUrl = PagedReleaseLoader.currentPage.resourceUrls.get(i);

                if (PagedReleaseLoader.currentPage.artists == null)
                    PagedReleaseLoader.currentPage.artists = new ArrayList<>();
                tempRelease.artist = PagedReleaseLoader.currentPage.artists.get(i);

                if (PagedReleaseLoader.currentPage.years == null)
                    PagedReleaseLoader.currentPage.years = new ArrayList<>();
                tempRelease.year = PagedReleaseLoader.currentPage.years.get(i);

                if (PagedReleaseLoader.currentPage.ids == null)
                    PagedReleaseLoader.currentPage.ids = new ArrayList<>();
                tempRelease.id = PagedReleaseLoader.currentPage.ids.get(i);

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
            int thisTotalItems = PagedReleaseLoader.currentPage.totalItems;

            // With totalItems 75 on page 1, temp is 50 and the toast reads "50 of 75 loaded". On
            // page 2, temp is 100, which exceeds 75, giving "75 of 75 loaded". Exactly 100 items
            // on page 2 gives "100 of 100 loaded" through the last branch.
            int temp = PagedReleaseLoader.currentPage.page * 50;
            if (thisTotalItems < 50) {
                status = String.valueOf(thisTotalItems) + " of " + String.valueOf(thisTotalItems) + " loaded";
            } else if (thisTotalItems < temp) {
                status = String.valueOf(thisTotalItems) + " of " + String.valueOf(thisTotalItems) + " loaded";
            } else {
                status = String.valueOf(temp) + " of " + String.valueOf(thisTotalItems) + " loaded";
            }

            // Update adapter
            LabelReleasesAdapter adapter = this.owner.adapter;
            // The adapter takes the loader's own items list and is then sorted with the order and
            // filter load saved.
            adapter.items = this.owner.items;
            adapter.sort(this.owner.sortOrder, this.owner.filter);
            // Inform user about status
            Toast.makeText(adapter.context, status, Toast.LENGTH_SHORT).show();
        } else if (!AppController.getInstance().isNetworkAvailable()) {
            // Offline failures report 503 in place of whatever code the request left.
            resultCode = HttpStatus.SC_SERVICE_UNAVAILABLE;
            if (this.owner.listener != null)
                this.owner.listener.onSelected(resultCode);
        } else {
            if (this.owner.listener != null)
                this.owner.listener.onSelected(resultCode);
        }
    }
}
