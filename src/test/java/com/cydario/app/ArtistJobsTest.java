/*
 * Drives the artist screen, its images and its discography through Robolectric against the test
 * server. Each test signs in first so requests carry the seed user's token. The helpers build an
 * activity, then run the looper until its background work ends: the artist's loadTask reaches
 * FINISHED, or the discography loader's fetchTask is cleared. Screens started by a tap are taken
 * from shadowOf(...).getNextStartedActivity() and passed back into these helpers, so each step is
 * loaded before it is checked. Shown text is gathered by texts() and matched with contains, and
 * the error cases use URLs where the request fails or a network that is switched off.
 */
package com.cydario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.cydario.app.adapters.FullScreenImageAdapter;
import com.cydario.app.model.ResourceKey;
import com.cydario.app.utils.RecentHistoryDatabase;

/** Jobs of the artist screen: details, related artists, images, discography, and their error screens. */
public class ArtistJobsTest extends AppTestBase {

	/** The artist screen for a started intent, once its load has ended. */
	static ActivityController<ArtistActivity> artist(final Intent intent) {
		// setup() runs create, start and resume, which is where the load begins.
		final ActivityController<ArtistActivity> c = Robolectric.buildActivity(ArtistActivity.class, intent).setup();
		// FINISHED is reached on both success and failure, so the error tests wait on this as
		// well.
		waitUntil(() -> c.get().loadTask.getStatus() == AsyncTask.Status.FINISHED);
		return c;
	}

	static ActivityController<ArtistActivity> artist(final String path) {
		// Relative paths are put under the server's base; full URLs, such as the failing ones in
		// the error tests, are passed unchanged.
		return artist(new Intent().putExtra("resourceUrl", path.startsWith("http") ? path : SERVER.base() + path));
	}

	static String screen(final Activity a) {
		// The decor view is the root of the whole window, so text from any fragment in the
		// activity counts.
		return texts(a.getWindow().getDecorView());
	}

	@Test
	public void openedFromSearchShowsDetailsAndIsKeptInRecents() {
		signIn();
		final SearchActivity search = SearchJobsTest.search(SearchJobsTest.typed("Marlo"));
		search.resultList.performItemClick(null, 0, 0);
		final ActivityController<ArtistActivity> c = artist(shadowOf(search).getNextStartedActivity());
		final ArtistActivity a = c.get();
		// The artist image is awaited on its own, after the details load has finished.
		waitUntil(() -> a.artistImage.getDrawable() instanceof TransitionDrawable);
		final String shown = screen(a);
		// Each expected string must appear in full; a newline means the next visible text view, so
		// "Marlo Veyne\nMarlon Veyne\nSee Discography" checks three consecutive views.
		for (final String text : new String[] { "Marlo Veyne\nMarlon Veyne\nSee Discography", "M. Veyne, Veyne",
				"In Groups\nThe Tessellates", "Aliases\nDusk Relay", "marloveyne.example | soundpage.example",
				"Marlo Veyne is a producer from Leeds." }) {
			assertTrue(text, shown.contains(text));
		}
		// The recent-history entry is read only after the screen has been paused and stopped.
		c.pause().stop();
		final ResourceKey kept = (ResourceKey) new RecentHistoryDatabase(a).getRecentHistory().get(0);
		// The four stored fields are joined with spaces, giving for example "artist Marlo Veyne 1
		// <base>/artists/1".
		assertEquals("artist Marlo Veyne 1 " + SERVER.base() + "/artists/1",
				kept.type + " " + kept.name + " " + kept.resourceId + " " + kept.resourceUrl);
	}

	@Test
	public void membersListOpensInADialogAndATapOpensThatArtist() {
		signIn();
		final ArtistActivity group = artist("/artists/2").get();
		group.artistMembers.performClick();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(3, dialog.getListView().getCount());
		assertEquals("Ida Korsgaard", dialog.getListView().getItemAtPosition(1));
		// Position 1 is the member checked above, so the artist opened next must be that member.
		dialog.getListView().performItemClick(null, 1, 1);
		final Intent open = shadowOf(group).getNextStartedActivity();
		assertEquals(ArtistActivity.class.getName(), open.getComponent().getClassName());
		// The started intent goes through artist(Intent), so the member's own load is awaited
		// before its text is read.
		assertTrue(screen(artist(open).get()).contains("Ida Marie Korsgaard"));
	}

	@Test
	public void imagesGridOpensTheViewerAtTheTappedImage() {
		signIn();
		final ArtistActivity a = artist("/artists/1").get();
		a.artistImage.performClick();
		final ArtistImagesActivity images = Robolectric.buildActivity(ArtistImagesActivity.class,
				shadowOf(a).getNextStartedActivity()).setup().get();
		final GridView grid = (GridView) images.findViewById(R.id.imagesGrid);
		assertEquals(2, grid.getCount());
		// Taps the second of the two grid images; the viewer must open on it, not on the first.
		grid.performItemClick(null, 1, 1);
		final FullScreenViewActivity viewer = Robolectric.buildActivity(FullScreenViewActivity.class,
				shadowOf(images).getNextStartedActivity()).setup().get();
		final ViewPager pager = (ViewPager) viewer.findViewById(R.id.fullScreenPager);
		final FullScreenImageAdapter pages = (FullScreenImageAdapter) pager.getAdapter();
		assertTrue(((String) pages.images.get(pager.getCurrentItem())).contains("/artist-1-b"));
		// Paging back to 0 checks that the viewer holds every image of the grid, in the same
		// order.
		pager.setCurrentItem(0);
		assertTrue(((String) pages.images.get(pager.getCurrentItem())).contains("/artist-1-a"));
	}

	/** The discography of a releases url, once every page has loaded (or its error screen shows). */
	static ArtistReleasesPagerTabStripActivity discography(final String releasesUrl) {
		return discography(new Intent().putExtra("releasesUrl", releasesUrl));
	}

	static ArtistReleasesPagerTabStripActivity discography(final Intent intent) {
		final ArtistReleasesPagerTabStripActivity d = Robolectric.buildActivity(ArtistReleasesPagerTabStripActivity.class, intent).setup().get();
		// A null fetchTask means the loader is idle, both after the last page and after an error
		// screen.
		waitUntil(() -> d.loader.fetchTask == null);
		return d;
	}

	@Test
	public void discographyTabsPerRoleSortedAndOpened() {
		signIn();
		final ArtistActivity a = artist("/artists/6").get();
		a.artistDiscographyButton.performClick();
		final ArtistReleasesPagerTabStripActivity d = discography(shadowOf(a).getNextStartedActivity());
		// Tabs are named by role, in this order.
		assertEquals("track appearance", d.pagerAdapter.getPageTitle(0));
		assertEquals("Main", d.pagerAdapter.getPageTitle(1));
		// Both pages of the artist's 52 releases are in the tabs.
		final ReleaseListFragment main = (ReleaseListFragment) d.fragmentManager.findFragmentByTag("Main");
		// Main alone holds 51 releases, so both pages of results have been merged into the tabs.
		assertEquals(51, main.releaseAdapter.getCount());

		shadowOf(d).clickMenuItem(R.id.sortDiscography);
		// Idling lets the sort dialog fragment be shown before its views are looked up.
		shadowOf(Looper.getMainLooper()).idle();
		final Dialog sort = ((DialogFragment) d.getFragmentManager().findFragmentByTag("sortDialog")).getDialog();
		((Spinner) sort.findViewById(R.id.sortSpinner)).setSelection(0);
		((RadioButton) sort.findViewById(R.id.descRadioButton)).setChecked(true);
		// Idling after the selections lets the dialog's listeners run before OK is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) sort).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// After the descending sort, row 0 opens release 2050 and the last row, 50, is a master,
		// so it opens MasterActivity instead.
		main.getListView().performItemClick(null, 0, 0);
		Intent open = shadowOf(d).getNextStartedActivity();
		assertEquals(ReleaseActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getStringExtra("resourceUrl").endsWith("/releases/2050"));
		main.getListView().performItemClick(null, 50, 50);
		open = shadowOf(d).getNextStartedActivity();
		assertEquals(MasterActivity.class.getName(), open.getComponent().getClassName());
		assertTrue(open.getStringExtra("resourceUrl").endsWith("/masters/101"));
	}

	@Test
	public void leftWhileLoadingLoadsOnReturn() {
		signIn();
		// leftWhileLoading holds the server's lock, so nothing is answered before the screen is
		// paused and stopped; on return the artist has to load again.
		final ArtistActivity a = leftWhileLoading(ArtistActivity.class, new Intent().putExtra("resourceUrl", SERVER.base() + "/artists/1")).get();
		waitUntil(() -> screen(a).contains("Marlo Veyne"));
	}

	@Test
	public void artistErrorScreens() {
		signIn();
		// The request fails (-1): the reload screen, whose button opens the artist again.
		final ArtistActivity failed = artist("http://127.0.0.1:1/artists/1").get();
		failed.findViewById(R.id.reloadButton).performClick();
		// The reload button restarts the screen with the same URL.
		assertEquals("http://127.0.0.1:1/artists/1", shadowOf(failed).getNextStartedActivity().getStringExtra("resourceUrl"));

		// With no active network the same failing URL must give the network-unavailable fragment
		// instead of the reload screen.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		final ArtistActivity offline = artist("http://127.0.0.1:1/artists/1").get();
		assertNotNull(offline.getFragmentManager().findFragmentByTag("networkUnavailable_ArtistActivity"));
		assertNotNull(offline.findViewById(R.id.networkUnavailableText));
	}

	@Test
	public void discographyErrorScreens() {
		signIn();
		// An unknown artist's releases (404): the not-found screen.
		assertNotNull(discography(SERVER.base() + "/artists/999/releases").findViewById(R.id.searchNotFoundMessage));

		// A failing discography request shows the reload screen, and its button starts a new
		// activity.
		final ArtistReleasesPagerTabStripActivity failed = discography("http://127.0.0.1:1/artists/6/releases");
		failed.findViewById(R.id.reloadButton).performClick();
		assertNotNull(shadowOf(failed).getNextStartedActivity());

		// A token the server does not accept, loaded by onCreate like a sign-in, must lead to the
		// login screen.
		AppController.getInstance().preferences.edit().putString("accesstoken.key", "unknown").commit();
		AppController.getInstance().onCreate();
		assertNotNull(discography(SERVER.base() + "/artists/6/releases").findViewById(R.id.loginButton));

		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		// Offline the discography shows its own tagged network-unavailable fragment.
		final ArtistReleasesPagerTabStripActivity offline = discography("http://127.0.0.1:1/artists/6/releases");
		assertNotNull(offline.getFragmentManager().findFragmentByTag("networkUnavailable_ArtistReleasesPagerTabStripActivity"));
		assertNotNull(offline.findViewById(R.id.networkUnavailableText));
	}
}
