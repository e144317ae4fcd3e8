package com.cydario.app;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.cydario.app.adapters.RecentAdapter;
import com.cydario.app.model.ResourceKey;
import com.cydario.app.utils.FontSpan;
import com.cydario.app.utils.RecentHistoryDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's recently viewed items. The layout depends on whether the recent table held any
 * rows when the activity was created.
 */
public class RecentActivity extends BaseActivity {

	// The adapter used to bind the recent list view to its data
	RecentAdapter adapter;
	// The list view to contain the recent items
	ListView recentList;
	// List containing the recent history
	List recentItems;
	// A view used to display ads (kept as a field so it can be released once
	// the activity is paused)
	AdView adView;
	// The database used to read the recent history from
	RecentHistoryDatabase historyDatabase;

	// *********************************************************************************************
	// ********************************* ACTIVITY LIFECYCLE METHODS
	// *********************************
	// *********************************************************************************************

	/**
	 * Initializes the activity by reading from the database the recent history
	 * and binding it to the list view
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set the action bar title
		SpannableString sTitle = new SpannableString(
				getString(R.string.recent_activity_title));
		sTitle.setSpan(new FontSpan("robotocondensed.ttf"), 0, sTitle.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getActionBar().setTitle(sTitle);
		// Display the 'back' button on the action bar
		getActionBar().setDisplayHomeAsUpEnabled(true);

		// Initialize the database and reading database
		historyDatabase = new RecentHistoryDatabase(getApplicationContext());
		// Initialize the activity list to be bound to the adapter
		recentItems = new ArrayList<ResourceKey>();
		// Only the row count is needed here, so the cursor and the database are closed right away.
		// The full list is read again through getRecentHistory in the non-empty branch.
		SQLiteDatabase db = historyDatabase.getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT * FROM recent", null);
		int recentItemCount = cursor.getCount();
		cursor.close();
		db.close();
		// If there is no recent history
		if (recentItemCount == 0) {
			// Display an empty layout
			setContentView(R.layout.recent_empty_layout);
			TextView messageView = (TextView) findViewById(R.id.recentEmptyText);
			messageView.setTypeface(AppController.getInstance().getTypeface(
					"condensed"));
			messageView.setText(getString(R.string.recent_empty).toUpperCase());
			// Hide the back button
			getActionBar().setDisplayHomeAsUpEnabled(false);
		} else {
			setContentView(R.layout.recent_activity_layout);

			// Get the recent history from the database
			recentItems = historyDatabase.getRecentHistory();
			// Initialize the list view
			recentList = (ListView) findViewById(R.id.list);
			// Initialize the adapter
			adapter = new RecentAdapter(this);
			// Bind the adapter to the list view
			recentList.setAdapter(adapter);
			recentList
					.setOnItemClickListener(new RecentItemClickListener(this));
			// Fill the recent adapter with the recent activity items from the
			// database
			adapter.setItems(com.google.common.collect.Lists.newArrayList(recentItems));

			// Hide the back button
			getActionBar().setDisplayHomeAsUpEnabled(false);

			// *********************************************************************************************
			// ******************************************** ADS
			// *********************************************
			// *********************************************************************************************

			adView = (AdView) findViewById(R.id.adView);
			// Set the adapter listener
			adView.setAdListener(new RecentAdListener(this));
			// The ad view stays hidden while loading
			adView.setVisibility(View.GONE);
			// The ad view starts hidden. RecentAdListener receives the load events and decides
			// whether to show it.
			AdRequest adRequest = new AdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
	}

	/**
	 * Inflates the options menu over the action bar
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.recent_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Release the resources when destroying the activity
	 */
	@Override
	public void onDestroy() {
		// Each field is checked for null because the empty-history branch of onCreate leaves most
		// of them unset.
		if (historyDatabase != null) {
			historyDatabase.close();
			historyDatabase = null;
		}
		if (recentItems != null) {
			recentItems.clear();
			recentItems = null;
		}
		if (recentList != null) {
			recentList = null;
		}
		if (adapter != null) {
			adapter.onDestroy();
			adapter = null;
		}
		// Called before super.onDestroy so the views under recentActivityRoot are unbound while
		// the activity is still valid.
		AppController.unbindActivityViews(this, R.id.recentActivityRoot);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		// The menu holds only the search view, so every item goes to the drawer toggle.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Posts a delayed task for the ad view when the activity is paused
	 */
	@Override
	public void onPause() {
		// Teardown of the ad view is delayed by 500 ms and runs through RecentActivityRunnable. No
		// ad view exists when the history was empty.
		if (adView != null) {
			(new Handler()).postDelayed(new RecentActivityRunnable(this), 500);
		}
		super.onPause();
	}

	/**
	 * Reloads the recent history from the database and binds it to the list
	 * view
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Both checks fail in the empty layout, so history added while the activity is paused
		// shows up only after the activity is created again.
		if (historyDatabase != null && adapter != null) {
			recentItems = historyDatabase.getRecentHistory();
			adapter.setItems(com.google.common.collect.Lists.newArrayList(recentItems));
		}
	}

	/**
	 * Detaches the ad view from its parent and destroys it
	 */
	void destroyAdView() {
		// The ad view is removed from its parent before it is destroyed and the field is cleared.
		// A second call does nothing.
		if (adView != null) {
			ViewGroup parent = (ViewGroup) adView.getParent();
			if (parent != null) {
				parent.removeView(adView);
			}
			adView.removeAllViews();
			adView.destroy();
			adView = null;
		}
	}

}
