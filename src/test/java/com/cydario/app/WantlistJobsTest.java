/*
 * Exercises UserWantlistActivity end to end under Robolectric against the server at SERVER.base().
 * A signed-in user's wants are fetched into wantlistDatabase and shown through adapter; the sort
 * dialog reorders them, a tap opens ReleaseActivity, and each failure shows its own screen.
 * signInAs writes a token, secret and user name to the shared preferences and reruns
 * AppController.onCreate. shownReleaseIds reads release ids in adapter order. Loads run off the
 * main thread, so each test polls with waitUntil for the adapter or view it expects before
 * asserting.
 */
package com.cydario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.cydario.app.models.WantlistItem;

/** The wantlist screen: loading every page, sorting, opening a release, and its empty and error screens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WantlistJobsTest extends AppTestBase {

	/** Opens the wantlist with the intent the drawer sends. */
	private static UserWantlistActivity open() {
		return Robolectric.buildActivity(UserWantlistActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UserWantlistActivity.class)).setup().get();
	}

	private static void signInAs(final String token, final String user) {
		AppController.getInstance().preferences.edit().putString("accesstoken.key", token)
				.putString("accesstoken.secret", "secret").putString("user.name", user).commit();
		// onCreate runs again after the commit, so whatever AppController reads from preferences
		// at start reflects this user and token.
		AppController.getInstance().onCreate();
	}

	private static List<Integer> shownReleaseIds(final UserWantlistActivity wantlist) {
		final List<Integer> ids = new ArrayList<>();
		// The adapter holds WantlistItem rows in display order, so the ids come out as shown on
		// screen.
		for (final Object item : wantlist.adapter.items) {
			ids.add(((WantlistItem) item).releaseId);
		}
		return ids;
	}

	@Test
	public void loadsEveryPageAndOpensTappedRelease() throws Exception {
		// 50 more wants make 53: two pages of the API's 50.
		for (int id = 2001; id <= 2050; id++) {
			final HttpURLConnection put = (HttpURLConnection) new URL(SERVER.base() + "/users/vinyl_vera/wants/" + id).openConnection();
			put.setRequestMethod("PUT");
			// Every PUT must answer 201, or the count of 53 below would not hold.
			put.setRequestProperty("Authorization", "OAuth oauth_token=\"vera-token\"");
			assertEquals(201, put.getResponseCode());
		}
		signIn();
		final UserWantlistActivity wantlist = open();
		// The checks below expect all 53 at once, so the adapter must be set only after the second
		// page of 3 has been read.
		waitUntil(() -> wantlist.adapter != null);
		// The title shows the total count between the bars: 3 wants already held plus the 50
		// added.
		assertEquals("Wantlist | 53 | ", wantlist.getActionBar().getTitle().toString());
		assertEquals(53, wantlist.wantlistDatabase.getCount());
		// The three earlier wants come first, then the added ones from 2001, in the order they
		// were saved.
		assertEquals(Arrays.asList(1001, 1004, 1111, 2001), shownReleaseIds(wantlist).subList(0, 4));

		final ListView list = (ListView) wantlist.findViewById(R.id.list);
		// Position 1 is the second shown row, release 1004, so typeID and resourceUrl both name
		// 1004.
		list.performItemClick(null, 1, 1);
		final Intent release = shadowOf(wantlist).getNextStartedActivity();
		assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
		assertEquals("1004", release.getStringExtra("typeID"));
		assertEquals(SERVER.base() + "/releases/1004", release.getStringExtra("resourceUrl"));
		final ReleaseActivity opened = Robolectric.buildActivity(ReleaseActivity.class, release).setup().get();
		// The release page loads its data off the main thread. The test waits for 1004's title,
		// which the sort test below shows is "Fold / Unfold".
		waitUntil(() -> texts(opened.getWindow().getDecorView()).contains("Fold / Unfold"));
	}

	@Test
	public void sortsByChosenFieldAndOrder() throws Exception {
		signIn();
		final UserWantlistActivity wantlist = open();
		waitUntil(() -> wantlist.adapter != null);
		shadowOf(wantlist).clickMenuItem(R.id.action_sort);
		shadowOf(Looper.getMainLooper()).idle();
		final AlertDialog dialog = (AlertDialog) ((DialogFragment) wantlist.getFragmentManager()
				.findFragmentByTag("sortWantlist")).getDialog();
		((Spinner) dialog.findViewById(R.id.sortSpinner)).setSelection(2); // Title
		((RadioButton) dialog.findViewById(R.id.descRadioButton)).setChecked(true);
		// Idling lets the spinner and radio listeners record the choice before OK applies it.
		shadowOf(Looper.getMainLooper()).idle();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// Tessellate, Low Tide, Fold / Unfold
		assertEquals(Arrays.asList(1001, 1111, 1004), shownReleaseIds(wantlist));
	}

	@Test
	public void wantWithoutLabelIsListed() throws Exception {
		signInAs("theo-token", "tape_theo");
		final UserWantlistActivity wantlist = open();
		waitUntil(() -> wantlist.adapter != null);
		// The want without a label, 3001, still appears after the user's other two wants.
		assertEquals(Arrays.asList(1002, 1003, 3001), shownReleaseIds(wantlist));
	}

	@Test
	public void showsEmptyWantlist() throws Exception {
		signInAs("ned-token", "nightowl_ned");
		final UserWantlistActivity wantlist = open();
		// The empty message view exists only after the load returns zero wants.
		waitUntil(() -> wantlist.findViewById(R.id.wantlistEmptyMessage) != null);
		assertEquals("Wantlist | 0 | ", wantlist.getActionBar().getTitle().toString());
		assertTrue(texts(wantlist.getWindow().getDecorView()).contains("NO RELEASES IN YOUR WANTLIST"));
	}

	@Test
	public void showsReloadOfflineAndAuthorizeScreens() throws Exception {
		// Not signed in: the request cannot be signed and fails (-1).
		final UserWantlistActivity failed = open();
		waitUntil(() -> failed.findViewById(R.id.reloadButton) != null);
		// Reload restarts the same screen with a new instance of UserWantlistActivity.
		failed.findViewById(R.id.reloadButton).performClick();
		assertEquals(UserWantlistActivity.class.getName(),
				shadowOf(failed).getNextStartedActivity().getComponent().getClassName());

		// The same failure without a network: the offline screen (503).
		final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored below; otherwise the 401 step would
		// hit the offline screen again.
		final NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		final UserWantlistActivity offline = open();
		waitUntil(() -> offline.findViewById(R.id.networkUnavailableText) != null);
		assertTrue(texts(offline.getWindow().getDecorView()).contains("NETWORK UNAVAILABLE"));
		shadowOf(connectivity).setActiveNetworkInfo(network);

		// A token the server does not know: 401, the please-authorize screen, whose button signs in again.
		signInAs("stale-token", "vinyl_vera");
		final UserWantlistActivity refused = open();
		waitUntil(() -> refused.findViewById(R.id.loginButton) != null);
		refused.findViewById(R.id.loginButton).performClick();
		final Intent login = shadowOf(refused).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), login.getComponent().getClassName());
		// The "Logout!" flag makes MainActivity ask for sign-in instead of reusing the stale
		// token.
		assertTrue(login.getBooleanExtra("Logout!", false));
	}
}
