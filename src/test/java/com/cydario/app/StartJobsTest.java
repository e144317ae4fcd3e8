/*
 * Drives MainActivity through sign-in and its failure screens, and SettingsActivity through its
 * about, clear-history and sign-out dialogs, under Robolectric against the server at
 * SERVER.base(). The main helper builds the activity and waits for its authorization task.
 * signInPage takes the sign-in page request off the activity's queue. signInThere plays the web
 * view's part: it fetches the authorize URL without following redirects and hands the Location
 * header to the page's WebViewClient. It then returns the web activity's result to MainActivity.
 * Background tasks run off the main thread, so tests poll with waitUntil and then idle the main
 * looper to run what the tasks posted back.
 */
package com.cydario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Token;
import org.scribe.model.Verb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.provider.SearchRecentSuggestions;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydario.app.model.ResourceKey;
import com.cydario.app.utils.RecentHistoryDatabase;

/** The start: sign-in and its error screens, a stored sign-in, the drawer, settings and sign-out. */
public class StartJobsTest extends AppTestBase {

	/** Builds MainActivity from an intent and lets its AuthorizationTask finish. */
	private static MainActivity main(final Intent intent) {
		// setup() runs the lifecycle through resume, so authorizationTask is read only after it
		// exists. Offline, MainActivity leaves it null (see signInErrorScreens), so this helper
		// suits only cases with a network.
		final MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		waitUntil(() -> main.authorizationTask.getStatus() == AsyncTask.Status.FINISHED);
		return main;
	}

	/** The screen MainActivity asked for with startActivityForResult (the sign-in page). */
	private static IntentForResult signInPage(final MainActivity main) {
		// Drops the oldest entry of the plain started-activity queue. Later
		// peekNextStartedActivity and getNextStartedActivity calls then see only what MainActivity
		// starts after the sign-in page.
		shadowOf(main).getNextStartedActivity();
		final IntentForResult page = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(WebViewActivity.class.getName(), page.intent.getComponent().getClassName());
		return page;
	}

	/** Signs in on the sign-in page as the web view would; a verifier prefix spoils the verifier. */
	private static void signInThere(final MainActivity main, final String spoil) throws IOException {
		final IntentForResult page = signInPage(main);
		final Activity web = Robolectric.buildActivity(WebViewActivity.class, page.intent).setup().get();
		// With redirects off, the reply's Location header holds the callback URL carrying the
		// oauth_verifier the server issued.
		final HttpURLConnection authorize = (HttpURLConnection) new URL(page.intent.getStringExtra("authUrl")).openConnection();
		authorize.setInstanceFollowRedirects(false);
		final WebView webView = (WebView) web.findViewById(R.id.webView);
		// The spoil text is put in front of the verifier value. With "" the callback is unchanged;
		// with "spoilt" the verifier no longer matches and the token exchange refuses it.
		shadowOf(webView).getWebViewClient().onPageStarted(webView,
				authorize.getHeaderField("Location").replace("oauth_verifier=", "oauth_verifier=" + spoil), null);
		// identityTask is polled only after the result reaches MainActivity, because handling that
		// result is what sets the task.
		shadowOf(main).receiveResult(page.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
		waitUntil(() -> main.identityTask.getStatus() == AsyncTask.Status.FINISHED);
		// Runs what identityTask posted to the main looper when it finished, such as starting the
		// next screen or showing an error view.
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a settings button and its dialog's OK. */
	private static void confirm(final Activity settings, final int button) {
		// Idling after the click shows the dialog, so getLatestDialog returns it. Idling after OK
		// lets the work behind the dialog run before the test asserts.
		settings.findViewById(button).performClick();
		idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void signInStoresTheTokenAndOpensTheProfile() throws Exception {
		final MainActivity main = main(new Intent());
		// The authorize URL already carries the request token that the authorization task fetched.
		assertTrue(main.authUrl.startsWith(SERVER.base() + "/oauth/authorize?oauth_token="));
		signInThere(main, "");
		// The profile screen is started from identity handling, which may land after the idle in
		// signInThere, so the test polls for it.
		waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(UserAccountActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
		// Only the prefixes are asserted, since the full key and secret come from the exchange.
		assertTrue(AppController.getInstance().preferences.getString("accesstoken.key", "").startsWith("at"));
		assertTrue(AppController.getInstance().preferences.getString("accesstoken.secret", "").startsWith("as"));
		assertEquals("vinyl_vera", AppController.getInstance().preferences.getString("user.name", ""));
	}

	@Test
	public void storedTokenGoesOnSignedIn() {
		signIn();
		final MainActivity main = main(new Intent());
		idle();
		// With a stored token MainActivity requests no sign-in page, so the started-activity queue
		// stays empty.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(main.isFinishing());
		assertTrue(main.drawerLayout.isDrawerOpen(main.drawerList));
		// The first drawer text is the stored user name, followed by the entries.
		assertTrue(texts(main.drawerList).startsWith("vinyl_vera\n"));
	}

	@Test
	public void drawerEntriesOpenTheirScreensAndTitles() {
		signIn();
		final MainActivity main = main(new Intent());
		final ListView drawer = main.drawerList;
		// null: the search box (110) and the barcode scanner (130) are not activities of the app.
		final Class<?>[] screens = { UserAccountActivity.class, UserCollectionActivity.class, UserWantlistActivity.class, null,
				AdvancedSearchActivity.class, RecentActivity.class, null, SettingsActivity.class };
		for (int i = 0; i < screens.length; i++) {
			// The position and id are both i, so screens[i] and drawerConfig.items[i] describe the
			// same entry.
			drawer.performItemClick(drawer.getChildAt(i), i, i);
			idle();
			final Intent started = shadowOf(main).getNextStartedActivity();
			// Class names are compared with null on both sides, so an entry with no activity must
			// start nothing at all.
			assertEquals(screens[i] == null ? null : screens[i].getName(), started == null ? null : started.getComponent().getClassName());
			// Each tap also sets the action bar title to the tapped entry's title, checked entry
			// by entry.
			assertEquals(BaseActivity.drawerConfig.items[i].getTitle(), main.getActionBar().getTitle());
		}
		// The search dialog was made (the host knows no searchable to show it with) ...
		assertNotNull(ReflectionHelpers.getField(main.getSystemService(Context.SEARCH_SERVICE), "mSearchDialog"));
		// ... and with no scanner app installed the scanner's install prompt shows.
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Barcode Scanner"));
	}

	@Test
	public void settingsAboutAndClearingHistories() {
		signIn();
		final Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.settingsAboutButton).performClick();
		idle();
		assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith(settings.getString(R.string.aboutDialogTitle)));

		final RecentHistoryDatabase recent = new RecentHistoryDatabase(settings);
		// One entry is added so that the clear has something to remove.
		recent.addRecent(new ResourceKey("release", "Tessellate", "", "", "1000", "1"));
		confirm(settings, R.id.settingsRecentHistoryButton);
		assertEquals(0, recent.getRecentHistory().size());
		recent.close();

		// Saved as SearchActivity saves a query (on a thread of its own).
		new SearchRecentSuggestions(settings, "com.cydario.app.contentProviders.AppSuggestionProvider", 1).saveRecentQuery("abba", null);
		final Uri suggestions = Uri.parse("content://com.cydario.app.contentProviders.AppSuggestionProvider/suggestions");
		// The test polls until the single row lands, so the later 0 proves the clear took effect
		// rather than a write not yet done.
		waitUntil(() -> count(settings, suggestions) == 1);
		confirm(settings, R.id.settingsSearchHistoryButton);
		assertEquals(0, count(settings, suggestions));
	}

	/**
	 * Counts the rows the provider returns for the URI with no projection or selection;
	 * try-with-resources closes the cursor on return.
	 */
	private static int count(final Context context, final Uri uri) {
		try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
			return cursor.getCount();
		}
	}

	@Test
	public void signOutWipesAndAsksForSignInAgain() {
		signIn();
		final Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		confirm(settings, R.id.settingsLogoutButton);
		// Sign-out removes the stored access token key from the shared preferences.
		assertFalse(AppController.getInstance().preferences.contains("accesstoken.key"));
		final Intent restart = shadowOf(settings).getNextStartedActivity();
		// The restart intent carries the "Logout!" flag. Passed to main, it must lead to the
		// sign-in page rather than onward with a stored sign-in.
		assertTrue(restart.getBooleanExtra("Logout!", false));
		signInPage(main(restart));
	}

	@Test
	public void signInErrorScreens() throws Exception {
		// -1: the token exchange refuses a spoilt verifier; reload starts MainActivity again.
		MainActivity main = main(new Intent());
		signInThere(main, "spoilt");
		// The spoilt verifier leaves the error screen whose reload button starts MainActivity
		// again.
		main.findViewById(R.id.reloadButton).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// 401 and 404: the stand-in's identity check answers neither right after an exchange, so the
		// handler gets the server's real replies.
		main.request = new OAuthRequest(Verb.GET, SERVER.base() + "/oauth/identity");
		// The request and response fields are set by hand and the code is passed straight to
		// statusCallback, so the handler runs as if its own call had failed.
		main.oauthService.signRequest(new Token("revoked", "revoked"), main.request);
		main.response = main.request.send();
		main.statusCallback.onStatusCode(main.response.getCode());
		idle();
		// The login button starts over, past any stored token.
		main.findViewById(R.id.loginButton).performClick();
		// The started intent, built into a fresh MainActivity, must request the sign-in page
		// again; signInPage asserts this.
		signInPage(main(shadowOf(main).getNextStartedActivity()));

		main.request = new OAuthRequest(Verb.GET, SERVER.base() + "/users/nobody");
		main.oauthService.signRequest(new Token("vera-token", "vera-secret"), main.request);
		main.response = main.request.send();
		// A known token on an unknown user's path gives the 404 case, shown as the not-found
		// message.
		main.statusCallback.onStatusCode(main.response.getCode());
		idle();
		assertEquals("NOT FOUND", ((TextView) main.findViewById(R.id.userAccountNotFoundMessage)).getText().toString());

		// Offline (503)
		shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Built directly rather than through main, since no authorization task starts without a
		// network.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		assertNotNull(main.findViewById(R.id.networkUnavailableText));
		assertNull(main.authorizationTask);
	}
}
