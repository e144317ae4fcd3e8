/*
 * Downloads one search-results page for a ListLoader and merges it into that loader's list. The
 * background step sends a signed GET, turns a first page with no items into 404 and parses the
 * body into the static ListLoader.results. The main thread then builds a SearchResult per result,
 * inserts it into owner.items at the slot for owner.page, hands the list to the adapter and shows
 * a loaded-count toast. On failure it sends 503 when offline or the recorded code to
 * owner.listener.
 */
package com.cydario.app.loader;

import android.os.AsyncTask;
import android.widget.Toast;

import com.cydario.app.AppController;
import com.cydario.app.model.SearchResults;
import com.cydario.app.ResultModels.SearchResult;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

/**
 * Downloads one search-results page on a worker thread, then turns each result into a
 * SearchResult and inserts it into the owner's item list at the position for that page.
 */
public final class SearchPageTask extends AsyncTask<String, Void, Boolean> {
	/**
	 * Thread task used to download one page of search results
     *
	 */

    String responseBody = null;
    JSONObject json = null;
    private int statusCode;
    final ListLoader owner;

    SearchPageTask(ListLoader owner)
    {
        this.owner = owner;
    }

    @Override
	protected Boolean doInBackground(String... params) {
        //Release search.
        String url = params[0];
        // Stays -1 if the send fails before any response arrives.
        statusCode = -1;

            try {
                owner.request = new org.scribe.model.OAuthRequest(org.scribe.model.Verb.GET, url);

                AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, owner.request);
                owner.response = owner.request.send();
                statusCode = owner.response.getCode();

                responseBody = owner.response.getBody();
                json = new JSONObject(responseBody);

                //First page without any items: nothing found
                if(json.getJSONObject("pagination").getInt("page") == 1 && json.getJSONObject("pagination").getInt("items") == 0) {
                    statusCode = HttpStatus.SC_NOT_FOUND;
                    return false;
                }

                // Stored in a static field, so onPostExecute reads it back from ListLoader rather
                // than from this task.
                ListLoader.results = SearchResults.fromJson(json);
                return true;
           } catch(Exception e) {
                e.printStackTrace();
                return false;
            }
        }


    @Override
	protected void onCancelled() {
		if (owner.progressView != null) {
			owner.progressView.setProgressBarIndeterminateVisibility(false);
		}

		owner.fetchTask = null;
	}

	@Override
	protected void onPostExecute(final Boolean success) {
		owner.fetchTask = null;

		if (owner.progressView != null) {
			owner.progressView.setProgressBarIndeterminateVisibility(false);
		}

        // Besides the success flag, the body must be non-empty and parsed.
        if (success && json != null && !responseBody.equals("")) {
            //Distribute fetched values
            for(int i = 0; i < ListLoader.results.resultCount; i++) {
                // Insertion needs owner.items to hold at least (page - 1) * 25 items; e.g.
                // owner.page 3 puts result 4 at index 54, while pages 0 and 1 both start at index
                // 0.
                SearchResult rr = new SearchResult();
                String type;

                // Only releases carry labels, formats, country and year; other types get the
                // common fields only.
                if(((type = (String) ListLoader.results.types.get(i)).equals("release")))    {
                    rr.title = (String) ListLoader.results.titles.get(i);
                    rr.type = type;
                    rr.urlString = (String) ListLoader.results.resourceUrls.get(i);
                    try {
                        // A malformed resource URL leaves url null while urlString keeps the text.
                        rr.url = new URL(rr.urlString);
                    }catch(MalformedURLException mne) {
                        rr.url = null;
                    }
                    rr.link = (String) ListLoader.results.uris.get(i);
                    rr.id = (Integer) ListLoader.results.ids.get(i);
                    rr.setLabels((ArrayList) ListLoader.results.labelLists.get(i));
                    rr.setFormats((ArrayList) ListLoader.results.formatLists.get(i));
                    rr.country = (String) ListLoader.results.countries.get(i);
                    rr.year = (String) ListLoader.results.years.get(i);
                }   else  {
                    rr.title = (String) ListLoader.results.titles.get(i);
                    rr.type = type;
                    rr.urlString = (String) ListLoader.results.resourceUrls.get(i);
                    try {
                        rr.url = new URL(rr.urlString);
                    }catch(MalformedURLException mne) {
                        rr.url = null;
                    }
                    rr.link = (String) ListLoader.results.uris.get(i);
                    rr.id = (Integer) ListLoader.results.ids.get(i);
                }
                rr.imageUrl = (String) ListLoader.results.thumbs.get(i);

                //Later pages are placed after the 25 items of each earlier page
                if(owner.page == 0)
                    owner.items.add(i, rr);
                else
                    owner.items.add((owner.page-1)*25+i, rr);

            }

            // Example with 60 total: page 2 gives 50 of 60 loaded, page 3 would pass 75 so it
            // shows 60 of 60; under 25 total it always shows total of total.
            String desc = "";

            if(ListLoader.results.totalItems < 25) {
                desc = ListLoader.results.totalItems+" of "+ListLoader.results.totalItems+" loaded";
            }   else if(ListLoader.results.totalItems < ListLoader.results.page*25)
                desc = ListLoader.results.totalItems+" of "+ListLoader.results.totalItems+" loaded";
            else
                desc = ListLoader.results.page*25+" of "+ListLoader.results.totalItems+" loaded";

            // The adapter gets the same list object, then is told to redraw.
            owner.adapter.items = owner.items;
            owner.adapter.notifyDataSetChanged();
            Toast.makeText(AppController.getInstance().getApplicationContext(), desc, Toast.LENGTH_SHORT).show();

        }

        else {
            // Offline is reported as 503 instead of the code from the request.
            if (!AppController.getInstance().isNetworkAvailable()) {
                if (owner.listener != null) {
                    owner.listener.onSelected(HttpStatus.SC_SERVICE_UNAVAILABLE);
                }
            }   else {
                if (owner.listener != null) {
                    owner.listener.onSelected(statusCode);
                }
            }
        }
	}


    @Override
	protected void onPreExecute() {
		// Shown before the request; both onPostExecute and onCancelled hide it again.
		owner.progressView.setProgressBarIndeterminateVisibility(true);
	}

}
