/*
 * Tests the profile screens under Robolectric, starting with the signed-in user's own profile
 * reached from the drawer: its counts, the site statistics and what it stores in preferences. It
 * also covers the statistics rows that open typed searches and another user's profile reached
 * through a release's community dialog. Further tests cover profiles reloading after being left
 * mid-load and the not-found, reload and offline screens. ownProfile and other build the activity
 * and then poll until a known text or value is on screen. goOffline removes the active network and
 * is called after the checks that still need it.
 */
package com.cydario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.cydario.app.utils.ResourceLinkSpan;

/** Jobs of the profiles: the signed-in user's and another user's, with their error screens. */
public class ProfileJobsTest extends AppTestBase {

	/**
	 * screen reads texts without idling the looper, so it is polled through waitUntil or read
	 * after such a wait.
	 */
	static String screen(final Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	/** The signed-in user's profile, opened from the drawer, once it and the site statistics are shown. */
	static UserAccountActivity ownProfile() {
		signIn();
		final RecentActivity recent = Robolectric.buildActivity(RecentActivity.class).setup().get();
		// Drawer row 0 must open the own profile; its started intent is replayed into a real
		// UserAccountActivity.
		recent.drawerList.performItemClick(null, 0, 0);
		final UserAccountActivity profile = Robolectric.buildActivity(UserAccountActivity.class,
				shadowOf(recent).getNextStartedActivity()).setup().get();
		// The wait ends only when the labels statistic reads 6, after the site statistics arrived
		// as well as the profile; the null check covers the time before the view is bound.
		waitUntil(() -> profile.discogsLabelsView != null && profile.discogsLabelsView.getText().toString().equals("6"));
		return profile;
	}

	@Test
	public void ownProfileShowsUserCountsAndStatisticsAndIsKept() {
		final UserAccountActivity profile = ownProfile();
		final String shown = screen(profile);
		// Numbers end in a newline, so each must close a line of the screen rather than match any
		// run of digits.
		for (final String text : new String[] { "vinyl_vera", "Vera Lindqvist", "Gothenburg, Sweden",
				"Collects ambient and early electronic records. Fan of The Tessellates.", "102\n3\n", "69\n", "7\n" }) {
			// The expected text doubles as the failure message, so a failure names the missing
			// piece.
			assertTrue(text, shown.contains(text));
		}
		waitUntil(() -> profile.avatarImage.getDrawable() instanceof TransitionDrawable);
		// The profile is stored as JSON under UserProfileGson, and the releases statistic under
		// app.stats.releases.
		assertTrue(AppController.getInstance().preferences.getString("UserProfileGson", "").contains("\"username\":\"vinyl_vera\""));
		assertEquals("69", AppController.getInstance().preferences.getString("app.stats.releases", ""));
	}

	@Test
	public void statisticsRowsOpenSearchesOfTheirType() {
		final UserAccountActivity profile = ownProfile();
		final int[] rows = { R.id.discogsReleasesTableRow, R.id.discogsArtistsTableRow, R.id.discogsLabelsTableRow };
		final String[] searches = { "type=release", "type=artist", "type=label" };
		for (int i = 0; i < rows.length; i++) {
			final View row = profile.findViewById(rows[i]);
			// Each row gets a DOWN then an UP event at the same point, a full tap, and must start
			// SearchActivity with only its type as the search string.
			row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
			row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
			final Intent search = shadowOf(profile).getNextStartedActivity();
			assertEquals(SearchActivity.class.getName(), search.getComponent().getClassName());
			assertEquals(searches[i], search.getStringExtra("search.string"));
		}
	}

	@Test
	public void submitterProfileFromReleaseCommunityDialog() {
		signIn();
		final ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class,
				new Intent().putExtra("resourceUrl", SERVER.base() + "/releases/1000")).setup().get();
		// Both the release data and its title must be present before the info menu is used.
		waitUntil(() -> release.releaseData != null && screen(release).contains("Tessellate"));
		shadowOf(release).clickMenuItem(R.id.action_info);
		// The community dialog is a fragment tagged communityDialog that appears later, hence the
		// wait.
		waitUntil(() -> release.getFragmentManager().findFragmentByTag("communityDialog") != null);
		final TextView submitter = (TextView) ((DialogFragment) release.getFragmentManager()
				.findFragmentByTag("communityDialog")).getDialog().findViewById(R.id.submitter);
		final Spanned name = (Spanned) submitter.getText();
		assertEquals("tape_theo", name.toString());
		// Clicking the ResourceLinkSpan on the submitter name starts the other user's profile,
		// which is replayed below.
		name.getSpans(0, name.length(), ResourceLinkSpan.class)[0].onClick(submitter);

		final SubmitterContributorActivity other = Robolectric.buildActivity(SubmitterContributorActivity.class,
				shadowOf(release).getNextStartedActivity()).setup().get();
		waitUntil(() -> screen(other).contains("tape_theo"));
		final String shown = screen(other);
		// Labels and values sit on consecutive lines, so For sale is checked together with its
		// count.
		for (final String text : new String[] { "Theo Marsh", "Leeds, UK", "Submits cassette releases. Listens to Brackwater.",
				"For sale\n2\n", "Rank points\n42\n" }) {
			assertTrue(text, shown.contains(text));
		}
		waitUntil(() -> other.userAvatar.getDrawable() instanceof TransitionDrawable);
	}

	@Test
	public void profilesLeftWhileLoadingLoadOnReturn() {
		signIn();
		// The own profile needs no extra, while the other profile needs its user URL; both must
		// show their name after being left mid-load.
		final UserAccountActivity own = leftWhileLoading(UserAccountActivity.class, new Intent()).get();
		waitUntil(() -> screen(own).contains("Vera Lindqvist"));
		final SubmitterContributorActivity other = leftWhileLoading(SubmitterContributorActivity.class,
				new Intent().putExtra("resourceUrl", SERVER.base() + "/users/tape_theo")).get();
		waitUntil(() -> screen(other).contains("Theo Marsh"));
	}

	@Test
	public void ownProfileErrorScreens() {
		signIn();
		// not found, with the server's message
		AppController.getInstance().preferences.edit().putString("user.name", "nobody").commit();
		final UserAccountActivity missing = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
		waitUntil(() -> screen(missing).contains("NOT FOUND\nUSER DOES NOT EXIST OR MAY HAVE BEEN DELETED."));

		// reload: a name the server cannot take in a path gets an HTML page, not JSON
		AppController.getInstance().preferences.edit().putString("user.name", "%").commit();
		final UserAccountActivity failed = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
		// The reload button exists only once the failed load has finished, so it is polled for.
		waitUntil(() -> failed.findViewById(R.id.reloadButton) != null);
		failed.findViewById(R.id.reloadButton).performClick();
		// Reload must start UserAccountActivity again.
		assertEquals(UserAccountActivity.class.getName(), shadowOf(failed).getNextStartedActivity().getComponent().getClassName());

		// offline
		goOffline();
		final UserAccountActivity offline = Robolectric.buildActivity(UserAccountActivity.class).setup().get();
		waitUntil(() -> screen(offline).contains("NETWORK UNAVAILABLE"));
	}

	@Test
	public void otherProfileErrorScreens() {
		signIn();
		// The not-found screen's text must begin with NOT FOUND.
		assertTrue(screen(other(SERVER.base() + "/users/nobody", "USER DOES NOT EXIST")).startsWith("NOT FOUND\n"));
		final SubmitterContributorActivity failed = other("http://127.0.0.1:1/users/tape_theo", "COULD NOT LOAD DATA");
		failed.findViewById(R.id.reloadButton).performClick();
		// Reload must keep the unreachable URL in the new intent.
		assertEquals("http://127.0.0.1:1/users/tape_theo", shadowOf(failed).getNextStartedActivity().getStringExtra("resourceUrl"));
		goOffline();
		other(SERVER.base() + "/users/tape_theo", "NETWORK UNAVAILABLE");
	}

	/**
	 * other waits for a given text, so the same helper serves the normal screen and each error
	 * screen.
	 */
	static SubmitterContributorActivity other(final String resourceUrl, final String shows) {
		final SubmitterContributorActivity other = Robolectric.buildActivity(SubmitterContributorActivity.class,
				new Intent().putExtra("resourceUrl", resourceUrl)).setup().get();
		waitUntil(() -> screen(other).contains(shows));
		return other;
	}

	static void goOffline() {
		// Removes the active network through the application's ConnectivityManager shadow, so the
		// next screen built shows its offline state.
		shadowOf((ConnectivityManager) AppController.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}
}
