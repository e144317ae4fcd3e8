package com.cydario.app;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cydario.app.adapters.CollectionListAdapter;
import com.cydario.app.dialogs.NetworkUnavailableDialog;
import com.cydario.app.loader.WantlistLoader;
import com.cydario.app.utils.FontSpan;
import com.cydario.app.utils.WantlistComparators;
import com.cydario.app.utils.WantlistDatabase;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shows the signed-in user's wantlist, loaded page by page into the local wantlist database; its
 * menu sorts the list and loads it again.
 */
public class UserWantlistActivity extends BaseActivity {

	// The sort state is static: the sort dialog and its spinner listener reach it without an
	// instance. An order of 0 sorts ascending.
	static String sortField = "Added";
	/**
	 * Defaults to 0, so the first sort runs ascending until something sets another order.
	 */
	static int sortOrder;
	/**
	 * Replaced in every onCreate, so the dialog always gets the adapter from the activity created
	 * last.
	 */
	static ArrayAdapter sortAdapter;
	static AdapterView.OnItemSelectedListener sortSelectionListener;

	/** The wantlist as read from the database after a load */
	List wantlist;
	WantlistDatabase wantlistDatabase;
	WantlistLoader listingLoader;
	ListView wantlistView;
	CollectionListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_wantlist_activity_layout);

		SpannableString sTitle = new SpannableString(getString(R.string.title_activity_user_wantlist));
		sTitle.setSpan(new FontSpan("robotocondensed.ttf"), 0, sTitle.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getActionBar().setTitle(sTitle);

		wantlistDatabase = new WantlistDatabase(getApplicationContext());

		// The application context, since the adapter is static and outlives this activity
		sortAdapter = ArrayAdapter.createFromResource(getApplicationContext(), R.array.sort_collection_array,
				android.R.layout.simple_spinner_item);
		sortSelectionListener = new WantlistSortSelectedListener();

		loadWantlist();
	}

	/**
	 * Loads every page of the wantlist into the database; the result comes back through
	 * WantlistResponseHandler
	 */
	private void loadWantlist() {
		// A fresh loader each time, since a loader keeps the pages it has fetched
		listingLoader = new WantlistLoader(new WantlistResponseHandler(this),
				getString(R.string.title_activity_user_wantlist));
		// With user name u, this requests DiscogsUrls.API + "/users/u/wants". The database must
		// already be open because the loader writes into it, which is why onCreate creates it
		// first.
		listingLoader.start(this, DiscogsUrls.API + "/users/"
				+ AppController.getInstance().getUserName() + "/wants", wantlistDatabase);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.user_wantlist_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_sort:
			// The tag names the dialog fragment in the fragment manager.
			UserWantlistSortDialog.newInstance().show(getFragmentManager(), "sortWantlist");
			break;
		case R.id.action_refresh:
			loadWantlist();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}

		// Returning true marks the item as handled, so it is not passed further.
		return true;
	}

	/**
	 * Binds the loaded wantlist to the list view and shows its size in the title
	 */
	void displayWantlist() {
		wantlistView = (ListView) findViewById(R.id.list);
		// A new adapter on every display, so a refresh replaces the rows instead of adding to
		// them.
		adapter = new CollectionListAdapter(this);
		// The adapter sorts a copy, so sorting reorders only the shown rows and leaves wantlist in
		// load order. wantlist must be set before this runs.
		adapter.items = com.google.common.collect.Lists.newArrayList(wantlist);
		wantlistView.setAdapter(adapter);
		wantlistView.setOnItemClickListener(new WantlistItemClickListener(this));

		// Title format matches the empty wantlist's, e.g. "Wantlist | 12 | ".
		StringBuilder sb = new StringBuilder();
		sb.append(getString(R.string.title_activity_user_wantlist)).append(" | ").append(wantlist.size()).append(" | ");
		SpannableString ss1 = new SpannableString(sb.toString());
		ss1.setSpan(new FontSpan("robotocondensed.ttf"), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getActionBar().setTitle(ss1);
	}

	/**
	 * Sorts the shown wantlist by the given field; order 0 is ascending
	 */
	static void access$100(UserWantlistActivity activity, String field, int order) {
		// Any field without a case, "Added" included, sorts by id.
		Comparator comparator;
		switch (field) {
		case "Artist":
			comparator = (order == 0) ? WantlistComparators.artistAsc : WantlistComparators.artistDesc;
			break;
		case "Title":
			comparator = (order == 0) ? WantlistComparators.titleAsc : WantlistComparators.titleDesc;
			break;
		case "Label":
			comparator = (order == 0) ? WantlistComparators.labelAsc : WantlistComparators.labelDesc;
			break;
		case "CatNo":
			comparator = (order == 0) ? WantlistComparators.catNoAsc : WantlistComparators.catNoDesc;
			break;
		case "Format":
			comparator = (order == 0) ? WantlistComparators.formatAsc : WantlistComparators.formatDesc;
			break;
		case "Year":
			comparator = (order == 0) ? WantlistComparators.yearAsc : WantlistComparators.yearDesc;
			break;
		case "Rating":
			comparator = (order == 0) ? WantlistComparators.ratingAsc : WantlistComparators.ratingDesc;
			break;
		default:
			comparator = (order == 0) ? WantlistComparators.idAsc : WantlistComparators.idDesc;
			break;
		}

		// Nothing is shown before a load or on the empty, reload and authorize screens.
		if (activity.adapter != null) {
			// Collections.sort is stable, so rows with equal keys keep their current relative
			// order.
			Collections.sort(activity.adapter.items, comparator);
			activity.adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the offline notice and the network-unavailable screen
	 */
	static void access$200(UserWantlistActivity activity) {
		NetworkUnavailableDialog.newInstance().show(activity.getFragmentManager(),
				"networkUnavailable_UserWantlistActivity");
		// runOnUiThread runs the runnable at once on the UI thread and posts it from any other
		// thread.
		activity.runOnUiThread(new NetworkUnavailableRunnable(activity));
	}

	/**
	 * Cancels the load, dismisses its dialog and closes the database
	 */
	@Override
	public void onDestroy() {
		if (listingLoader != null) {
			if (listingLoader.task != null) {
				// The task is cancelled before the database is closed, so it does not write into a
				// closed database.
				listingLoader.task.cancel(true);
			}
			// The progress dialog is dismissed here so it does not outlive the activity's window.
			listingLoader.dismissProgress();
			listingLoader = null;
		}
		if (wantlistDatabase != null) {
			wantlistDatabase.close();
			wantlistDatabase = null;
		}
		if (wantlist != null) {
			wantlist.clear();
			wantlist = null;
		}
		if (adapter != null) {
			// The rows are cleared and the adapter told before its context and inflater are
			// dropped.
			adapter.items.clear();
			adapter.notifyDataSetChanged();
			adapter.context = null;
			adapter.inflater = null;
			adapter = null;
		}
		wantlistView = null;
		// Unbinding runs after the fields are cleared and before super.onDestroy.
		AppController.unbindActivityViews(this, R.id.userWantlistActivityRoot);
		super.onDestroy();
	}
}
