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
import com.cydario.app.adapters.LabelReleasesAdapter;
import com.cydario.app.dialogs.NetworkUnavailableDialog;
import com.cydario.app.loader.PagedReleaseLoader;
import com.cydario.app.utils.FontSpan;

/**
 * A label's releases, 50 a page, loaded as the list scrolls and sorted through LabelReleasesSortDialog.
 * The releases url is the "resourceUrl" extra.
 */
public class LabelReleasesActivity extends BaseActivity {

	/** The sort dialog's spinner adapter and listener; the listener writes sortField */
	static ArrayAdapter sortAdapter;
	static AdapterView.OnItemSelectedListener sortSelectedListener;
	/** The sort field and order (0 ascending, 1 descending), kept while the app runs */
	static String sortField = "Year";
	/**
	 * Starts at 0, ascending.
	 */
	static int sortOrder;

	String releasesUrl;
	LabelReleasesAdapter adapter;
	PagedReleaseLoader loader;
	AdView adView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loader shows its progress in the action bar
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		// Set the action bar title
		SpannableString sTitle = new SpannableString(getString(R.string.releases).toUpperCase());
		sTitle.setSpan(new FontSpan("robotocondensed.ttf"), 0, sTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getActionBar().setTitle(sTitle);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			releasesUrl = extras.getString("resourceUrl");
		}

		// This must come after requestWindowFeature, since requesting a window feature once
		// content is set throws.
		setContentView(R.layout.label_releases_activity_layout);

		// Recreated on every onCreate, so the static adapter always holds the newest activity as
		// its context.
		sortAdapter = ArrayAdapter.createFromResource(this, R.array.sort_label_releases_array, android.R.layout.simple_spinner_item);
		sortSelectedListener = new SortSelectedListener();

		adapter = new LabelReleasesAdapter(this);
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new ReleaseItemClickListener(this));
		list.setOnScrollListener(new ReleasesScrollListener(this));

		// The loader must exist before the first load, which the next line starts.
		loader = new PagedReleaseLoader(adapter, new LabelReleasesErrorHandler(this));
		// Pages are numbered from 1.
		access$100(this, 1, 0);

		adView = (AdView) findViewById(R.id.adView);
		adView.setAdListener(new ReleasesAdVisibilityListener(this));
		// Starts GONE so it takes no space before an ad arrives.
		adView.setVisibility(View.GONE);
		adView.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.label_releases_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_sort) {
			LabelReleasesSortDialog.newInstance().show(getFragmentManager(), "sortDialog");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		// The ad view is torn down 500 ms later through LabelReleasesAdTeardownRunnable
		if (adView != null) {
			(new Handler()).postDelayed(new LabelReleasesAdTeardownRunnable(this), 500);
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (loader != null) {
			// Cancels outstanding page loads before the adapter is dropped.
			loader.cancel();
			loader = null;
		}
		adapter = null;
		AppController.unbindActivityViews(this, R.id.labelReleasesActivityRoot);
		super.onDestroy();
	}

	/**
	 * 503: the network dialog and screen
	 */
	static void access$000(LabelReleasesActivity activity) {
		NetworkUnavailableDialog.newInstance().show(activity.getFragmentManager(), "networkUnavailable_LabelReleasesActivity");
		activity.runOnUiThread(new NetworkUnavailableRunnable(activity));
	}

	/**
	 * Loads the given page; it goes to its place in the list, and the whole list is sorted again
	 */
	static void access$100(LabelReleasesActivity activity, int page, int total) {
		// releasesUrl must not already carry a query string, since "?" is appended. For example,
		// page 2 gives "<url>?page=2&per_page=50", which holds releases 51 to 100.
		activity.loader.load(activity, activity.releasesUrl + "?page=" + page + "&per_page=50", page, sortOrder, sortField);
	}

	/**
	 * Sorts the loaded releases
	 */
	static void access$200(LabelReleasesActivity activity, String field, int order) {
		// The adapter takes the order first, then the field: the reverse of this method's
		// parameters.
		activity.adapter.sort(order, field);
	}

	/**
	 * Destroys the ad view and detaches it from its parent
	 */
	static void access$300(LabelReleasesActivity activity) {
		// A null adView means an earlier teardown already ran, so this does nothing.
		if (activity.adView != null) {
			activity.adView.removeAllViews();
			ViewGroup parent = (ViewGroup) activity.adView.getParent();
			if (parent != null) {
				parent.removeView(activity.adView);
			}
			activity.adView.destroy();
			activity.adView = null;
		}
	}
}
