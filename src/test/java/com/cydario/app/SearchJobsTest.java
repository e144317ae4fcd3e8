/*
 * Runs the search screens against the test server. search builds SearchActivity from an intent and
 * waits for its loader's fetch task to clear, so each result count is read after the first page or
 * the error screen. Intents come from the search box (typed), from links and menus of other
 * screens, from advanced search and from a barcode result. Saved queries are read back through the
 * suggestions content provider. Error tests change state as they go: the search URL, the stored
 * access token and the network.
 */
package com.cydario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydario.app.ResultModels.SearchResult;
import com.cydario.app.utils.SearchLinkSpan;

/** Jobs of search: the search box, suggestions, links, advanced and barcode search, and their error screens. */
public class SearchJobsTest extends AppTestBase {

	/** The search screen for a started intent, its first page loaded (or its error screen shown). */
	static SearchActivity search(final Intent intent) {
		final SearchActivity s = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
		// A fetch task that is still running means the page has not answered yet. A null task
		// covers both a loaded page and an error screen.
		waitUntil(() -> s.loader.fetchTask == null);
		return s;
	}

	static Intent typed(final String query) {
		// The same ACTION_SEARCH intent with a QUERY extra that the system search box sends.
		return new Intent(Intent.ACTION_SEARCH).setClass(RuntimeEnvironment.getApplication(), SearchActivity.class)
				.putExtra(SearchManager.QUERY, query);
	}

	static Cursor suggestions() {
		// The caller must close the returned cursor, which the tests do with try-with-resources.
		return RuntimeEnvironment.getApplication().getContentResolver().query(
				Uri.parse("content://com.cydario.app.contentProviders.AppSuggestionProvider/suggestions"), null, null, null, null);
	}

	@Test
	public void searchBoxPagesFiltersAndOpens() {
		signIn();
		final SearchActivity s = search(typed("session"));
		// Pages hold 25 results; selecting the last row, index 24, makes the list load the next
		// page, giving 50.
		assertEquals(25, s.adapter.getCount());
		// Scrolling to the end loads the next page.
		s.resultList.setSelection(24);
		waitUntil(() -> s.adapter.getCount() == 50);

		final SearchActivity all = search(typed("Tessellate"));
		shadowOf(all).clickMenuItem(R.id.searchTypeMaster);
		final SearchActivity masters = search(shadowOf(all).getNextStartedActivity());
		assertEquals(1, masters.adapter.getCount());
		masters.resultList.performItemClick(null, 0, 0);
		final Intent open = shadowOf(masters).getNextStartedActivity();
		assertEquals(MasterActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getStringExtra("resourceUrl").endsWith("/masters/100"));
	}

	@Test
	public void recentQueriesSavedAndCleared() {
		signIn();
		search(typed("Tessellate"));
		// Saved on a thread of its own.
		waitUntil(() -> {
			try (Cursor c = suggestions()) {
				return c.moveToFirst() && c.getString(c.getColumnIndex("query")).equals("Tessellate");
			}
		});
		final SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// Called directly with a null view, as a button's onClick would be. The dialog's positive
		// button confirms the clearing.
		settings.showSearchHistoryDialog(null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		try (Cursor c = suggestions()) {
			assertEquals(0, c.getCount());
		}
	}

	@Test
	public void searchFromLinks() {
		signIn();
		final ReleaseActivity r = Robolectric.buildActivity(ReleaseActivity.class,
				new Intent().putExtra("resourceUrl", SERVER.base() + "/releases/1000")).setup().get();
		// Waits for the country text "UK" to appear, so its link span exists before it is tapped.
		waitUntil(() -> r.countryView != null && r.countryView.getText().toString().equals("UK"));
		final Spanned country = (Spanned) r.countryView.getText();
		country.getSpans(0, country.length(), SearchLinkSpan.class)[0].onClick(r.countryView);
		final SearchActivity byCountry = search(shadowOf(r).getNextStartedActivity());
		assertTrue(byCountry.adapter.getCount() > 0);
		assertTrue(texts(byCountry.resultList).contains("Tessellate"));

		final UserAccountActivity profile = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
		final View row = profile.findViewById(R.id.discogsLabelsTableRow);
		// A down and an up on the row act as a tap, which starts a label search.
		row.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
		final SearchActivity labels = search(shadowOf(profile).getNextStartedActivity());
		assertEquals(6, labels.adapter.getCount());
	}

	@Test
	public void advancedSearch() {
		signIn();
		final AdvancedSearchActivity a = Robolectric.buildActivity(AdvancedSearchActivity.class).setup().get();
		a.parameterEditText.setText("Brackwater");
		a.parameterSpinner.setSelection(1);
		a.addParameterButton.performClick();
		// Two clicks add two rows. Removing the second leaves one row, whose spinner entry at
		// index 12 and value "2005" are then set.
		a.addParameterButton.performClick();
		a.addViewTable.getChildAt(1).findViewById(R.id.removeRowView).performClick();
		assertEquals(1, a.addViewTable.getChildCount());
		((Spinner) a.addViewTable.getChildAt(0).findViewById(R.id.addedParameterSpinner)).setSelection(12);
		((TextView) a.addViewTable.getChildAt(0).findViewById(R.id.addedParameterEditText)).setText("2005");
		a.startSearchButton.performClick();
		final SearchActivity s = search(shadowOf(a).getNextStartedActivity());
		// Expects 11 results for the query built from the remaining row.
		assertEquals(11, s.adapter.getCount());

		// A second advanced search, opened before the first is gone, searches every type by default.
		final ActivityController<AdvancedSearchActivity> first = Robolectric.buildActivity(AdvancedSearchActivity.class).setup();
		final AdvancedSearchActivity second = Robolectric.buildActivity(AdvancedSearchActivity.class).setup().get();
		// The first screen is destroyed only after the second exists, so the second must not pick
		// up state from the first.
		first.pause().stop().destroy();
		second.parameterEditText.setText("Marlo");
		second.startSearchButton.performClick();
		assertTrue(shadowOf(second).getNextStartedActivity().getStringExtra("search.string").startsWith("type=all&"));
	}

	@Test
	public void turkishPhone() {
		signIn();
		final Locale was = Locale.getDefault();
		Locale.setDefault(new Locale("tr", "TR"));
		try {
			// An artist in the results: its row is drawn and a tap opens it.
			final SearchActivity s = search(typed("Marlo"));
			assertTrue(texts(s.resultList).contains("Marlo Veyne"));
			for (int i = 0; i < s.adapter.getCount(); i++) {
				if (((SearchResult) s.adapter.getItem(i)).type.equals("artist")) {
					s.resultList.performItemClick(null, i, i);
				}
			}
			assertEquals(ArtistActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());

			// The advanced artist search sends the type's English name.
			final AdvancedSearchActivity a = Robolectric.buildActivity(AdvancedSearchActivity.class).setup().get();
			a.parameterEditText.setText("Marlo");
			a.artistRadio.performClick();
			a.startSearchButton.performClick();
			// The exact query string is checked, so a localized or case-mapped type name would
			// fail it.
			assertEquals("type=artist&title=Marlo", shadowOf(a).getNextStartedActivity().getStringExtra("search.string"));
		} finally {
			Locale.setDefault(was);
		}
	}

	@Test
	public void barcodeScan() {
		signIn();
		final UserAccountActivity a = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
		// No scanner app: the scanner's own prompt to install one.
		a.drawerList.performItemClick(null, 6, 130);
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		// The barcode digits and format are handed to onActivityResult as a scan result. The
		// started search must then find the matching release.
		a.onActivityResult(0x0000c0de, Activity.RESULT_OK,
				new Intent().putExtra("SCAN_RESULT", "5012345678900").putExtra("SCAN_RESULT_FORMAT", "EAN_13"));
		final SearchActivity s = search(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertEquals(1, s.adapter.getCount());
		assertTrue(texts(s.resultList).contains("Tessellate"));
	}

	@Test
	public void errorScreensAndRetry() {
		signIn();
		// A query with no matches shows the not-found message and no result rows.
		final SearchActivity none = search(typed("nothingcalledthis"));
		assertNotNull(none.findViewById(R.id.searchNotFoundMessage));

		// A next page that fails (-1): the reload screen, whose button runs the search again.
		final SearchActivity s = search(typed("session"));
		// Only the next page's URL is changed after the first page has loaded, so the next-page
		// load fails and brings up the reload screen.
		s.searchUrl = "http://127.0.0.1:1/database/search?q=session&per_page=25";
		s.resultList.setSelection(24);
		waitUntil(() -> s.findViewById(R.id.reloadButton) != null);
		s.findViewById(R.id.reloadButton).performClick();
		// The reload runs the search again from its intent, and 25 results come back.
		assertEquals(25, search(shadowOf(s).getNextStartedActivity()).adapter.getCount());

		AppController.getInstance().preferences.edit().putString("accesstoken.key", "unknown").commit();
		// onCreate is called again so the app picks up the unknown token from preferences; the
		// next search then shows the login button.
		AppController.getInstance().onCreate();
		assertNotNull(search(typed("session")).findViewById(R.id.loginButton));

		// Null active network info makes the next search take the offline path, with its notice
		// fragment and offline text.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		final SearchActivity offline = search(typed("session"));
		assertNotNull(offline.getFragmentManager().findFragmentByTag("networkUnavailable_SearchActivity"));
		assertNotNull(offline.findViewById(R.id.networkUnavailableText));
	}
}
