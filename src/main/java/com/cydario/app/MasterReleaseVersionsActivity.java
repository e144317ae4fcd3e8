package com.cydario.app;

import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cydario.app.adapters.SearchReleasesAdapter;
import com.cydario.app.dialogs.NetworkUnavailableDialog;
import com.cydario.app.loader.PagedDetailLoader;
import com.cydario.app.utils.FontSpan;

/**
 * All versions of a master, 50 a page, loaded as the list scrolls and sorted through
 * VersionsSortDialog. The versions url is the "resourceUrl" extra.
 */
public class MasterReleaseVersionsActivity extends BaseActivity {

	/** The sort dialog's spinner adapter and listener; the listener writes sortBy */
	static ArrayAdapter sortAdapter;
	/**
	 * Static, so they outlive the activity. onCreate replaces them each time, and the sort dialog
	 * reads them from here.
	 */
	static AdapterView.OnItemSelectedListener sortSelectionListener;
	/** The sort field and order (0 ascending, 1 descending), kept while the app runs */
	static String sortBy = "Year";
	/**
	 * The order defaults to 0, ascending, paired with the field "Year".
	 */
	static int sortOrder;

	String versionsUrl;
	SearchReleasesAdapter adapter;
	PagedDetailLoader loader;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loader shows its progress in the action bar
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		// Set the action bar title
		SpannableString sTitle = new SpannableString(getString(R.string.versionsText).toUpperCase());
		sTitle.setSpan(new FontSpan("robotocondensed.ttf"), 0, sTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getActionBar().setTitle(sTitle);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			versionsUrl = extras.getString("resourceUrl");
		}

		// setContentView has to follow requestWindowFeature; requesting a feature after content is
		// added throws.
		setContentView(R.layout.master_versions_activity_layout);

		// These are created before the first load and before the menu can open the sort dialog.
		sortAdapter = ArrayAdapter.createFromResource(this, R.array.sort_versions_array, android.R.layout.simple_spinner_item);
		sortSelectionListener = new VersionsSortSpinnerListener();

		adapter = new SearchReleasesAdapter(this);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new VersionsItemClickListener(this));
		list.setOnScrollListener(new VersionsScrollListener(this));

		// The loader must exist before loadMore, which uses it.
		loader = new PagedDetailLoader(adapter, new VersionsErrorHandler(this));
		// Pages start at 1.
		loadMore(1, 0);

		adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new VersionsAdLoadedListener(this));
		adView.setVisibility(View.GONE);
		adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.master_versions_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_sort) {
			// "sortDialog" is the fragment tag.
			VersionsSortDialog.newInstance().show(getFragmentManager(), "sortDialog");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		// The ad view is torn down 500 ms later through VersionsAdTeardownRunnable
		if (adView != null) {
			(new Handler()).postDelayed(new VersionsAdTeardownRunnable(this), 500);
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		// The loader is cancelled before the adapter it fills is dropped.
		if (loader != null) {
			loader.cancel();
			loader = null;
		}
		adapter = null;
		AppController.unbindActivityViews(this, R.id.masterVersionsActivityRoot);
		super.onDestroy();
	}

	/**
	 * Loads the given page; it goes to its place in the list, and the whole list is sorted again
	 */
	void loadMore(int page, int total) {
		// Page 2 requests versionsUrl + "?page=2&per_page=50", versions 51 to 100. The url must
		// have no query string of its own.
		loader.load(this, versionsUrl + "?page=" + page + "&per_page=50", page, sortOrder, sortBy);
	}

	/**
	 * Sorts the loaded versions
	 */
	void sortReleaseVersions(String key, int order) {
		adapter.sort(order, key);
	}

	/**
	 * 503: the network dialog and screen
	 */
	void handleServiceUnavailable() {
		NetworkUnavailableDialog.newInstance().show(getFragmentManager(), "networkUnavailable_MasterReleaseVersionsActivity");
		// The screen swap is posted to the UI thread; the dialog is shown directly.
		runOnUiThread(new NetworkUnavailableRunnable(this));
	}

	/**
	 * Destroys the ad view and detaches it from its parent
	 */
	void destroyAdView() {
		// Runs 500 ms after a pause. The null check makes a second call do nothing.
		if (adView != null) {
			adView.removeAllViews();
			ViewGroup parent = (ViewGroup) adView.getParent();
			if (parent != null) {
				parent.removeView(adView);
			}
			adView.destroy();
			adView = null;
		}
	}
}
