/*
 * Drawer toggle that changes the action-bar title as the drawer opens and closes. Closing shows
 * the activity's stored title and opening shows a fixed app title. Both are upper-cased and set in
 * the condensed font, and both refresh the options menu.
 */
package com.cydario.app;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.cydario.app.utils.FontSpan;

final class TitleDrawerToggle extends android.support.v4.app.ActionBarDrawerToggle {

	final BaseActivity	activity;

	TitleDrawerToggle(final BaseActivity activity, final Activity activity2, final DrawerLayout drawerLayout, final int openDrawerContentDescRes, final int closeDrawerContentDescRes) {
		// activity2 is the Activity that the support toggle binds to. The field keeps the
		// BaseActivity to read its title.
		super(activity2, drawerLayout, R.drawable.ic_drawer, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
	}

	@Override
	public void onDrawerClosed(final View drawerView) {
		// Restore the activity title
		final CharSequence title = activity.title;
		final SpannableString ss1 = new SpannableString(title.toString().toUpperCase());
		// The span covers the whole string, from 0 to its length.
		ss1.setSpan(new FontSpan("robotocondensed.ttf"), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		activity.getActionBar().setTitle(ss1);

		// Refreshing the menu makes onPrepareOptionsMenu show or hide the configured items for the
		// new drawer state.
		activity.invalidateOptionsMenu();
	}

	@Override
	public void onDrawerOpened(final View drawerView) {
		// Show the app title
		final SpannableString ss1 = new SpannableString("RECORDS COLLECTION");
		ss1.setSpan(new FontSpan("robotocondensed.ttf"), 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		activity.getActionBar().setTitle(ss1);

		activity.invalidateOptionsMenu();
	}
}
