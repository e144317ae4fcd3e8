package com.cydario.app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.cydario.app.loader.ReleaseLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An artist's discography: one tab per role, each a list of releases and masters that can be
 * sorted. ReleaseLoader loads the pages and builds the tabs.
 */
public class ArtistReleasesPagerTabStripActivity extends BaseActivity {

	/** The sort dialog's spinner adapter and listener (DiscographySortDialog) */
	static ArrayAdapter sortAdapter;
	/**
	 * Static, so the sort dialog can reach it without holding this activity. onDestroy clears it.
	 */
	static AdapterView.OnItemSelectedListener sortSelectionListener;

	/** The field chosen in the sort dialog */
	static String sortField;

	/** The applied sort: order (0 ascending, otherwise descending) and field, null for the loaded order */
	public static int sortOrder;
	/**
	 * Holds the sort field last given to sort.
	 */
	public static String filter;

	public List<ArtistTabInfo> tabs;
	public ArtistReleasesPagerAdapter pagerAdapter;
	public FragmentManager fragmentManager;
	public ViewPager viewPager;

	ReleaseLoader loader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.artist_releases_pager_layout);

		// The list starts empty, so sort changes nothing until the loader adds tabs.
		tabs = new ArrayList<ArtistTabInfo>();
		fragmentManager = getSupportFragmentManager();
		viewPager = (ViewPager) findViewById(R.id.artistReleasesPager);

		// Built with this activity as context, which is why onDestroy nulls it.
		sortAdapter = ArrayAdapter.createFromResource(this, R.array.sort_discography_array, android.R.layout.simple_spinner_item);
		sortSelectionListener = new DiscographySortListener();

		loader = new ReleaseLoader(this, new DiscographyErrorHandler(this));
		// A null releasesUrl from the intent is passed on unchanged.
		loader.load(this, getIntent().getStringExtra("releasesUrl"));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.artist_releases_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.sortDiscography) {
			// The framework fragment manager is used for the dialog. The support one holds the
			// pager's fragments.
			DiscographySortDialog.newInstance().show(getFragmentManager(), "sortDialog");
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onDestroy() {
		// Stops the running fetch so it does not deliver pages to a destroyed activity.
		if (loader != null && loader.fetchTask != null) {
			loader.fetchTask.cancel(true);
		}
		loader = null;
		// The static adapter would keep this activity alive
		sortAdapter = null;
		sortSelectionListener = null;
		AppController.unbindActivityViews(this, R.id.artistReleasesPager);
		super.onDestroy();
	}

	/**
	 * Sorts every tab's list by the given field and order, and keeps them for the pages still to come.
	 */
	void sort(String field, int order) {
		// Saved in the statics before the loop, so a tab whose fragment is missing still has them
		// stored.
		sortOrder = order;
		filter = field;
		for (int i = 0; i < tabs.size(); i++) {
			// The pager adapter adds each tab's fragment under its role
			final ReleaseListFragment fragment = (ReleaseListFragment) fragmentManager.findFragmentByTag(tabs.get(i).args.getString("Role"));
			// A tab whose fragment has not been added yet is skipped. Only the statics carry the
			// sort to it.
			if (fragment != null) {
				fragment.applySortAndFilter(order, field);
			}
		}
	}
}
