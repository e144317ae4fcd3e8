/*
 * Shows the settings screen with a title in the condensed font and opens one dialog fragment per
 * button. The show methods take a View, the form an onClick handler named in a layout needs, and
 * each shows its dialog under its own tag.
 */
package com.cydario.app;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.Menu;
import android.view.View;

import com.cydario.app.utils.FontSpan;

/**
 * Settings: about, clearing the recent and the search history, and logout, each through its
 * dialog.
 */
public class SettingsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.settings_activity_layout);

		// Set the action bar title
		SpannableString sTitle = new SpannableString(getString(R.string.settings_activity_title));
		// The span covers the whole title, from 0 to its length.
		sTitle.setSpan(new FontSpan("robotocondensed.ttf"), 0, sTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		setTitle(sTitle);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.settings_activity_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * The tag names the shown fragment in the FragmentManager.
	 */
	public void showAboutDialog(View view) {
		AboutDialog.newInstance().show(getFragmentManager(), "aboutDialog");
	}

	public void showRecentHistoryDialog(View view) {
		RecentHistoryDialog.newInstance().show(getFragmentManager(), "recentHistoryDialog");
	}

	public void showSearchHistoryDialog(View view) {
		SearchHistoryDialog.newInstance().show(getFragmentManager(), "searchHistoryDialog");
	}

	public void showLogoutDialog(View view) {
		LogoutDialog.newInstance().show(getFragmentManager(), "logoutDialog");
	}

	@Override
	public void onDestroy() {
		// Views under settingsActivityRoot are unbound before the superclass teardown runs.
		AppController.unbindActivityViews(this, R.id.settingsActivityRoot);
		super.onDestroy();
	}
}
