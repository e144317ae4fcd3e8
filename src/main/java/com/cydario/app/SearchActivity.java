package com.cydario.app;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SearchRecentSuggestionsProvider;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cydario.app.adapters.SearchResultsAdapter;
import com.cydario.app.dialogs.NetworkUnavailableDialog;
import com.cydario.app.loader.ListLoader;

/**
 * Lists the results of a database search, 25 a page, loading the next page on scrolling.
 */
public class SearchActivity extends BaseActivity {

	/** The detail screen the tapped result opens, set by SearchResultClickListener */
	Class<?> targetActivity;

	/** A view used to display ads */
	AdView adView;

	/** The result list */
	ListView resultList;

	/** Binds the results to the list */
	SearchResultsAdapter adapter;

	/** Fetches the result pages into the adapter */
	ListLoader loader;

	/** The URL of the first result page */
	String searchUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.search_activity_layout);

		// The type filter of the menu, absent until one is chosen; "all" leaves the type out of a typed search
		String searchType = getIntent().getStringExtra("search.type");

		// On any intent but ACTION_SEARCH this extra must be present, since startsWith below reads
		// it.
		String query = getIntent().getStringExtra("search.string");
		if (Intent.ACTION_SEARCH.equals(getIntent().getAction())) {
			// A query typed in the search box is kept for the suggestions
			query = getIntent().getStringExtra(SearchManager.QUERY);
			new SearchRecentSuggestions(this, "com.cydario.app.contentProviders.AppSuggestionProvider",
					SearchRecentSuggestionsProvider.DATABASE_MODE_QUERIES).saveRecentQuery(query, null);
			searchUrl = DiscogsUrls.search(query, searchType == null ? "all" : searchType);
		} else {
			// Links on the release and master screens hand over a whole URL, the other screens its
			// parameters alone ("type=artist", "barcode=...", an advanced search)
			searchUrl = (query.startsWith(DiscogsUrls.API) ? query : DiscogsUrls.API + "/database/search?" + query) + "&per_page=25";
			if (searchType != null) {
				// The menu's type replaces the one handed over
				searchUrl = searchUrl.replaceAll("\\btype=[^&]*&", "") + "&type=" + searchType;
			}
		}

		adapter = new SearchResultsAdapter(this);
		// The adapter is created first because the loader writes each fetched page into it.
		loader = new ListLoader(adapter, new SearchErrorHandler(this));

		resultList = (ListView) findViewById(R.id.list);
		resultList.setAdapter(adapter);
		resultList.setOnItemClickListener(new SearchResultClickListener(this));
		resultList.setOnScrollListener(new SearchScrollListener(this));

		// Page 1 goes through the same loader as the later pages, which access$200 requests with a
		// page parameter.
		loader.load(this, searchUrl, 1);

		adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new SearchAdListener(this));
		// The ad view starts hidden; SearchAdListener receives its load events.
		adView.setVisibility(View.GONE);
		adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.search_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		String searchType;
		switch (item.getItemId()) {
		case R.id.searchTypeAll:
			searchType = "all";
			break;
		case R.id.searchTypeRelease:
			searchType = "release";
			break;
		case R.id.searchTypeMaster:
			searchType = "master";
			break;
		case R.id.searchTypeArtist:
			searchType = "artist";
			break;
		case R.id.searchTypeLabel:
			searchType = "label";
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		// The screen starts over with the same query and the chosen type
		getIntent().putExtra("search.type", searchType);
		reloadActivity(null);
		return true;
	}

	@Override
	public void onPause() {
		// Ad teardown is delayed by 500 ms through SearchAdTeardownRunnable, as on the other screens
		if (adView != null) {
			(new Handler()).postDelayed(new SearchAdTeardownRunnable(this), 500);
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The loader is cancelled before the adapter it fills is released.
		if (loader != null) {
			loader.cancel();
			loader = null;
		}
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		resultList = null;
		AppController.unbindActivityViews(this, R.id.searchActivityRoot);
		super.onDestroy();
	}

	/**
	 * Offline: the dialog, then the network unavailable screen.
	 */
	static void access$100(SearchActivity activity) {
		// The dialog is shown first, then the layout is swapped on the UI thread.
		NetworkUnavailableDialog.newInstance().show(activity.getFragmentManager(), "networkUnavailable_SearchActivity");
		activity.runOnUiThread(new NetworkUnavailableRunnable(activity));
	}

	/**
	 * Loads the given result page; the loader places it after the 25 rows of each earlier page.
	 */
	static void access$200(SearchActivity activity, int page, int totalItemsCount) {
		// For example page 3 requests searchUrl + "&page=3"; totalItemsCount plays no part in the
		// request.
		activity.loader.load(activity, activity.searchUrl + "&page=" + page, page);
	}

	/**
	 * Destroys the ad view and detaches it from its parent.
	 */
	static void access$400(SearchActivity activity) {
		// Null once torn down, so a second queued teardown after another pause does nothing.
		if (activity.adView != null) {
			final ViewGroup parent = (ViewGroup) activity.adView.getParent();
			if (parent != null) {
				// Removed from its parent before destroy, so the layout no longer holds the
				// destroyed view.
				parent.removeView(activity.adView);
			}
			activity.adView.destroy();
			activity.adView = null;
		}
	}
}
