/*
 * Base activity that wraps each subclass's layout inside a shared navigation drawer and handles
 * barcode-scan results. The first onCreate in the process builds the static drawerConfig, with the
 * drawer items, their adapter and resource ids. Every later instance reuses that config.
 * setContentView then inflates the drawer layout, places the subclass layout in its content frame,
 * and wires the list, shadow and TitleDrawerToggle. It reads drawerConfig and creates
 * drawerToggle, so subclasses must call it after super.onCreate and before onPostCreate, menu
 * handling or configuration changes run. onDestroy empties and drops the views.
 */
package com.cydario.app;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.SearchView;

import com.cydario.app.drawer.DrawerAdapter;
import com.cydario.app.drawer.DrawerEntry;
import com.cydario.app.drawer.DrawerFactory;
import com.cydario.app.drawer.DrawerItem;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.cydario.app.utils.BarcodeSearch;

public class BaseActivity extends FragmentActivity {

	/**
	 * These credentials are loaded only while drawerConfig is still null, so later instances leave
	 * them null.
	 */
	String				accessToken;
	String				accessSecret;
	String				userName;
	private String		displayName;

	CharSequence		title;
	private CharSequence	defaultTitle;

	public DrawerLayout	drawerRoot;
	public FrameLayout	contentFrame;
	public DrawerLayout	drawerLayout;
	public ListView		drawerList;

	ActionBarDrawerToggle drawerToggle;

	/**
	 * Static, so it is shared by every subclass instance for the life of the process. It is null
	 * until the first onCreate.
	 */
	static DrawerConfig	drawerConfig	= null;

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		// Results that do not come from the scanner parse to null and are ignored.
		final IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

		if (result != null) {
			final String barcodeResult = result.getContents();

			// Null contents, such as from a scan with nothing read, start no search.
			if (barcodeResult != null) {
				// Create new barcode search
				final BarcodeSearch search = new BarcodeSearch(barcodeResult);
				search.startSearch();
			}
		}
	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Sync the drawer toggle with the new configuration
		final ActionBarDrawerToggle toggle = drawerToggle;
		// drawerToggle is created in setContentView. A subclass that never calls it fails here.
		toggle.onConfigurationChanged(newConfig);
		toggle.syncState();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The display name is captured only for the first activity in the process, because the
		// config built here is kept afterwards.
		if (drawerConfig == null) {
			// Load user credentials
			accessToken = AppController.getInstance().preferences.getString("accesstoken.key", "");
			accessSecret = AppController.getInstance().preferences.getString("accesstoken.secret", "");
			userName = AppController.getInstance().preferences.getString("user.name", "");

			// Set display name
			if (accessToken.equals("") || accessSecret.equals("")) {
				displayName = getString(R.string.user_account_notLoggedIn);
			} else {
				displayName = userName;
			}

			// The ids are the cases DrawerItemClickListener switches on. The array order is the
			// list position it uses to index items.
			final DrawerItem[] items = {
					DrawerEntry.create(100, displayName, "ic_user_profile", this),
					DrawerFactory.create(102, "Collection", "ic_user_collection", this),
					DrawerFactory.create(104, "Wantlist", "ic_user_wantlist", this),
					DrawerEntry.create(110, "SEARCH DISCOGS", "ic_search", this),
					DrawerFactory.create(112, "Advanced Search", "ic_advanced_search", this),
					DrawerEntry.create(120, "RECENTS", "ic_recent", this),
					DrawerEntry.create(130, "BARCODE SCANNER", "ic_barcode_scanner", this),
					DrawerEntry.create(140, "SETTINGS", "ic_settings", this) };

			final DrawerConfig config = new DrawerConfig();
			config.layoutRes = R.layout.drawer_layout_global;
			config.rootViewId = R.id.navDrawerActivityRoot;
			config.drawerListId = R.id.main_drawer_list;
			config.items = items;
			config.shadowRes = R.drawable.drawer_shadow;
			config.openTitleRes = R.string.drawer_open;
			config.closeTitleRes = R.string.drawer_close;
			// The adapter uses the application context rather than this activity, so the shared
			// config does not hold the first activity's context.
			config.adapter = new DrawerAdapter(AppController.getInstance().getApplicationContext(), items);
			drawerConfig = config;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		final SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
		final SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
		searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
		return true;
	}

	@Override
	public void onDestroy() {
		if (drawerRoot != null) {
			drawerRoot.removeAllViews();
			drawerRoot = null;
		}

		if (contentFrame != null) {
			contentFrame.removeAllViews();
			contentFrame = null;
		}

		if (drawerLayout != null) {
			// drawerLayout loses its children but keeps its reference, unlike the other views.
			drawerLayout.removeAllViews();
		}

		if (drawerList != null) {
			drawerList = null;
		}

		if (drawerToggle != null) {
			drawerToggle = null;
		}

		AppController.unbindActivityViews(this, R.id.navDrawerActivityRoot);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		boolean handled = false;
		// The menu key toggles the drawer instead of opening an options menu. This needs the views
		// found in setContentView.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			if (drawerLayout.isDrawerOpen(drawerList)) {
				drawerLayout.closeDrawer(drawerList);
			} else {
				drawerLayout.openDrawer(drawerList);
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}

		return handled;
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Only the toggle's home-button handling happens here. Every other item returns false.
		if (drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}

		return false;
	}

	@Override
	protected void onPostCreate(final Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}

	@Override
	public boolean onPrepareOptionsMenu(final Menu menu) {
		// onCreate never sets hiddenMenuIds, so with that config the loop is skipped. When ids are
		// set, their items are hidden while the drawer is open.
		if (drawerConfig.hiddenMenuIds != null) {
			final boolean isOpen = drawerLayout.isDrawerOpen(drawerList);
			for (final int id : drawerConfig.hiddenMenuIds) {
				final MenuItem menuItem = menu.findItem(id);
				menuItem.setVisible(!isOpen);
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onSearchRequested() {
		// A null initial query opens an empty search box.
		this.startSearch(null, false, null, false);
		return true;
	}

	@Override
	public void setContentView(final int layoutResID) {
		// The drawer layout is inflated without a parent and becomes the real content view set on
		// super below.
		drawerRoot = (DrawerLayout) getLayoutInflater().inflate(R.layout.drawer_layout_global, null);
		contentFrame = (FrameLayout) drawerRoot.findViewById(R.id.content_frame);
		// With attachToRoot true, the subclass layout is added as a child of the content frame.
		getLayoutInflater().inflate(layoutResID, contentFrame, true);

		super.setContentView(drawerRoot);

		// Every subclass is locked to portrait.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The current title is kept so that TitleDrawerToggle can restore it when the drawer
		// closes.
		title = defaultTitle = getTitle();

		// These lookups only work after super.setContentView has attached drawerRoot.
		drawerLayout = (DrawerLayout) findViewById(drawerConfig.rootViewId);
		drawerList = (ListView) findViewById(drawerConfig.drawerListId);

		// Set the adapter for the list view
		drawerList.setAdapter(drawerConfig.adapter);

		// Set the list's click listener
		drawerList.setOnItemClickListener(new DrawerItemClickListener(this));

		// Set drawer shadow
		final Drawable shadow = drawerLayout.getResources().getDrawable(drawerConfig.shadowRes);
		// START is resolved to an absolute side from the layout direction. Left-to-right gives
		// LEFT, so the shadow goes on the left edge. Right-to-left gives RIGHT.
		final int gravity = GravityCompat.getAbsoluteGravity(GravityCompat.START, ViewCompat.getLayoutDirection(drawerLayout));
		if ((gravity & Gravity.LEFT) == Gravity.LEFT) {
			drawerLayout.setDrawerShadow(shadow, Gravity.LEFT);
			drawerLayout.invalidate();
		}
		if ((gravity & Gravity.RIGHT) == Gravity.RIGHT) {
			drawerLayout.setDrawerShadow(shadow, Gravity.RIGHT);
			drawerLayout.invalidate();
		}

		// Configure the action bar
		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// Set background
		getActionBar().setBackgroundDrawable(AppController.getInstance().defaultBackground);

		// The activity is passed twice: once as the BaseActivity whose title the toggle reads,
		// once as the Activity the support toggle needs.
		drawerToggle = new TitleDrawerToggle(this, this, drawerLayout, drawerConfig.openTitleRes, drawerConfig.closeTitleRes);

		drawerLayout.setDrawerListener(drawerToggle);

		// Only the main screen opens with the drawer already open.
		if (layoutResID == R.layout.activity_main) {
			drawerLayout.openDrawer(GravityCompat.START);
		}
	}

	@Override
	public void setTitle(final CharSequence title) {
		// The stored title is what TitleDrawerToggle puts back when the drawer closes.
		this.title = title;
		if (getActionBar() != null) {
			getActionBar().setTitle(this.title);
		}
	}

	/**
	 * The reload screen's button: rebuilds the activity from its intent.
	 */
	public void reloadActivity(final View view) {
		finish();
		// Finishing and then restarting with the same intent rebuilds the screen from scratch.
		startActivity(getIntent());
	}

	/**
	 * The please-authorize screen's button: starts the sign-in over, without the rejected token.
	 */
	public void login(final View view) {
		final Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("Logout!", true);
		// CLEAR_TASK together with NEW_TASK removes the whole back stack, so MainActivity starts
		// alone with the "Logout!" flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
	}
}
