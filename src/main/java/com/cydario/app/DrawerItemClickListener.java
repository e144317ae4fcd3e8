/*
 * Handles taps on drawer items. It looks up the tapped entry in the static drawerConfig, opens the
 * screen, search or scanner that matches its id, then marks the row checked, updates the title if
 * the item asks for it, and closes the drawer.
 */
package com.cydario.app;

import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;

import com.cydario.app.drawer.DrawerItem;
import com.google.zxing.integration.android.IntentIntegrator;

final class DrawerItemClickListener implements AdapterView.OnItemClickListener {

	final BaseActivity	activity;

	DrawerItemClickListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		// Handle item selection
		final DrawerItem dItem = BaseActivity.drawerConfig.items[position];

		// An id with no case opens nothing, but the row is still checked and the drawer still
		// closed.
		switch (dItem.getId()) {
			case 100:
				final Intent intent = new Intent(activity.getApplicationContext(), UserAccountActivity.class);
				// CLEAR_TOP brings an existing instance forward and removes the activities above
				// it, instead of stacking a second copy.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(intent);
				break;

			case 102:
				final Intent collectionIntent = new Intent(activity.getApplicationContext(), UserCollectionActivity.class);
				collectionIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(collectionIntent);
				break;

			case 104:
				final Intent wantlistIntent = new Intent(activity.getApplicationContext(), UserWantlistActivity.class);
				wantlistIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(wantlistIntent);
				break;

			case 110:
				// This opens the platform search box through BaseActivity.onSearchRequested.
				activity.onSearchRequested();
				break;

			case 112:
				final Intent advancedSearchIntent = new Intent(activity.getApplicationContext(), AdvancedSearchActivity.class);
				advancedSearchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(advancedSearchIntent);
				break;

			case 120:
				final Intent recentIntent = new Intent(activity.getApplicationContext(), RecentActivity.class);
				recentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(recentIntent);
				break;

			case 130:
				final IntentIntegrator helper = new IntentIntegrator(activity);
				// The scan result comes back through BaseActivity.onActivityResult, which starts
				// the barcode search.
				helper.initiateScan(IntentIntegrator.PRODUCT_CODE_TYPES);
				break;

			case 140:
				final Intent settingsIntent = new Intent(activity.getApplicationContext(), SettingsActivity.class);
				settingsIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				activity.startActivity(settingsIntent);
				break;
		}

		activity.drawerList.setItemChecked(position, true);

		// The new title is also kept in BaseActivity.title, so it is restored after the drawer
		// closes.
		if (dItem.updatesTitle()) {
			activity.setTitle(dItem.getTitle());
		}

		if (activity.drawerLayout.isDrawerOpen(activity.drawerList)) {
			activity.drawerLayout.closeDrawer(activity.drawerList);
		}
	}

}
