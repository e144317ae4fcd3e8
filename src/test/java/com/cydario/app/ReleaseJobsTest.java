/*
 * Exercises ReleaseActivity against the test server. open builds the screen from the intent its
 * starters send, and done waits until both the load task and the loading dialog have been cleared,
 * so the checks that follow see a finished screen. Writes are verified on the server through find,
 * which sends a signed GET and reads one field of the matching JSON entry. Collection tests run
 * CollectionJobsTest.collection first to fill the local databases the screen reads. Blocks
 * synchronized on SERVER keep a request unanswered while the screen is left or recreated.
 */
package com.cydario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.cydario.app.adapters.TracklistAdapter;
import com.cydario.app.model.ResourceKey;
import com.cydario.app.model.Track;
import com.cydario.app.utils.RecentHistoryDatabase;
import com.cydario.app.utils.SearchLinkSpan;

/** The release screen's jobs: details and links, images, community, items for sale, collection, wantlist, rating, errors. */
public class ReleaseJobsTest extends AppTestBase {

	/** Opens a release with the intent its starters send, and waits for its load. */
	static ActivityController<ReleaseActivity> open(final Intent intent) {
		// setup runs the screen through create, start and resume; done then blocks until the load
		// has answered.
		final ActivityController<ReleaseActivity> c = Robolectric.buildActivity(ReleaseActivity.class, intent).setup();
		done(c.get());
		return c;
	}

	static Intent intent(final int id) {
		// The id is used twice: as the string typeID extra and in the URL path. For example, 1000
		// gives "1000" and the server base plus "/releases/1000".
		return new Intent().putExtra("typeID", String.valueOf(id)).putExtra("resourceUrl", SERVER.base() + "/releases/" + id);
	}

	static ReleaseActivity release(final int id) {
		return open(intent(id)).get();
	}

	/** Waits until the screen's load or write task has answered. */
	static void done(final ReleaseActivity r) {
		// Both fields must be null, meaning the task has finished and the dialog is gone. The idle
		// afterwards runs main-looper work posted by the result before the caller asserts.
		waitUntil(() -> r.loadReleaseTask == null && r.loadingDialog == null);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps a link of a text view and returns the intent it starts. */
	static Intent tap(final TextView view, final Class<? extends ClickableSpan> type, final int n) {
		final Spanned text = (Spanned) view.getText();
		// n counts spans of the given type in text order, so an n past the last span throws
		// ArrayIndexOutOfBoundsException. The view's text must be a Spanned.
		text.getSpans(0, text.length(), type)[n].onClick(view);
		// Read from the application's shadow rather than an activity's, so starts made through the
		// view's context are also caught.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static Dialog dialog(final ReleaseActivity r, final String tag) {
		// The fragment must already be added under the tag, which is why callers idle the main
		// looper after a menu click; a missing fragment throws NullPointerException.
		return ((DialogFragment) r.getFragmentManager().findFragmentByTag(tag)).getDialog();
	}

	static String text(final Dialog d, final int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** The folder a copy's row shows. */
	static Object folder(final TableLayout rows, final int i) {
		// Returns the spinner's current entry, which the tests compare with folder-name strings.
		return ((Spinner) rows.getChildAt(i).findViewById(R.id.foldersNameSpinner)).getSelectedItem();
	}

	/** A field of the entry of vera's list (on the server) whose key has the value, or -1. */
	static int find(final String path, final String list, final String key, final Object value, final String field) throws Exception {
		final OAuthRequest request = new OAuthRequest(Verb.GET, SERVER.base() + "/users/vinyl_vera" + path);
		// The request is signed with the app's current OAuth credentials, so signIn must run
		// first.
		AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, request);
		final JSONArray a = new JSONObject(request.send().getBody()).getJSONArray(list);
		for (int i = 0; i < a.length(); i++) {
			// Both sides are compared as strings, so an int value such as 1003 matches a JSON
			// number 1003.
			if (a.getJSONObject(i).get(key).toString().equals(value.toString())) {
				return a.getJSONObject(i).getInt(field);
			}
		}
		// Absence is reported as -1, which the wantlist test uses to prove a removal.
		return -1;
	}

	static int count(final String folder) throws Exception {
		// Returns the server's count for the named folder, or -1 if no folder has that name.
		return find("/collection/folders", "folders", "name", folder, "count");
	}

	@Test
	public void detailsLinksAndRecents() throws Exception {
		signIn();
		// Follows the user's path: a typed search, a switch to releases through the type menu
		// (which starts a new search), and a tap on the first result.
		final SearchActivity all = SearchJobsTest.search(SearchJobsTest.typed("Tessellate"));
		shadowOf(all).clickMenuItem(R.id.searchTypeRelease);
		final SearchActivity found = SearchJobsTest.search(shadowOf(all).getNextStartedActivity());
		found.resultList.performItemClick(null, 0, 0);
		final ActivityController<ReleaseActivity> c = open(shadowOf(found).getNextStartedActivity());
		final ReleaseActivity r = c.get();
		final String shown = texts(r.getWindow().getDecorView());
		// Some expected strings contain "\n" because texts joins adjacent views with line breaks,
		// so they also check the order of neighbouring fields.
		for (final String s : new String[] { "The Tessellates\nTessellate\n", "Halcyon Records\nHAL001", "2 x Vinyl | LP | Album [Gatefold]",
				"UK", "11 Mar 1996", "Electronic", "Ambient \u25e6 Techno \u25e6 Tech House", "Side A\n",
				"The Tessellates Featuring Ida Korsgaard - Tiling", "Tessellate Suite\n- B2a\n6:10\nPart One\n- B2b",
				"Vocals - Ida Korsgaard (tracks: A2, B1)", "Written-By - M. Veyne*", "Mastered At - Copper Mastering",
				"Gatefold sleeve.", "Barcode: 5 012345 678900 (Text)", "The Tessellates - Fold Lines" }) {
			assertTrue(s, shown.contains(s));
		}
		// Each of these fields must carry at least one SearchLinkSpan, which makes its text
		// tappable as a search.
		for (final TextView v : new TextView[] { r.formatView, r.countryView, r.releasedView, r.genreView, r.styleView }) {
			assertTrue(((Spanned) v.getText()).getSpans(0, v.getText().length(), SearchLinkSpan.class).length > 0);
		}
		assertTrue(tap(r.artistNameView, ClickableSpan.class, 0).getStringExtra("resourceUrl").endsWith("/artists/2"));
		final Intent label = tap(r.labelCatNoView, ClickableSpan.class, 0);
		assertEquals(LabelActivity.class.getName(), label.getComponent().getClassName());
		assertTrue(label.getStringExtra("resourceUrl").endsWith("/labels/11"));
		r.masterButton.performClick();
		assertTrue(shadowOf(r).getNextStartedActivity().getStringExtra("resourceUrl").endsWith("/masters/100"));
		// A style with a space searches for itself, not for "Tech" (every Techno release).
		final SearchActivity style = SearchJobsTest.search(tap(r.styleView, SearchLinkSpan.class, 2));
		// Exactly one result is expected, which shows the search used the full style name.
		assertEquals(1, style.adapter.getCount());

		// Stopping the screen records it in the recent history; the database is closed after it is
		// read.
		c.pause().stop();
		final RecentHistoryDatabase recents = new RecentHistoryDatabase(r);
		final ResourceKey recent = (ResourceKey) recents.getRecentHistory().get(0);
		recents.close();
		assertEquals("The Tessellates - Tessellate", recent.name);
		assertTrue(recent.resourceUrl.endsWith("/releases/1000"));

		// Tracklist rows handed back for reuse, as a list view does, show their own parts.
		final TracklistAdapter tracks = r.tracklistAdapter;
		// Each loop keeps the last matching index of its kind. If any kind is missing its index
		// stays -1, and getView(-1) then fails.
		int heading = -1, credited = -1, plain = -1;
		for (int i = 0; i < tracks.getCount(); i++) {
			final Track t = (Track) tracks.getItem(i);
			if (t.type.equals("heading")) heading = i;
			else if (t.getExtraArtists() != null && !t.getExtraArtists().isEmpty()) credited = i;
			else if (!t.type.equals("index")) plain = i;
		}
		// The heading row's view is handed to the plain row as convertView, so the credits layout
		// that a heading hides must be shown again; the reverse case is checked next.
		final View track = tracks.getView(plain, tracks.getView(heading, null, r.tracklistView), r.tracklistView);
		assertEquals(View.VISIBLE, track.findViewById(R.id.tracklistCreditsRelativeLayout).getVisibility());
		assertEquals(View.VISIBLE, tracks.getView(heading, track, r.tracklistView).findViewById(R.id.tracklistHeading).getVisibility());
		// A plain row's view reused for a credited track must show the track's own credits.
		final View credits = tracks.getView(credited, tracks.getView(plain, null, r.tracklistView), r.tracklistView);
		assertEquals(View.VISIBLE, credits.findViewById(R.id.trackCredits).getVisibility());

		// A release without labels, with a second format of two.
		final ReleaseActivity bare = release(3001);
		// "-" stands in the view when the release has no labels.
		assertEquals("-", bare.labelCatNoView.getText().toString());
		// Formats are joined with " | ", and the second format keeps its quantity prefix "2 x".
		assertEquals("CD | Album | 2 x Vinyl | LP", bare.formatView.getText().toString());
		// Its track without a duration, in the row of one with.
		final View hidden = bare.tracklistAdapter.getView(1, bare.tracklistAdapter.getView(0, null, bare.tracklistView), bare.tracklistView);
		// Reuse must clear the previous row's duration and not leave it showing.
		assertEquals("", ((TextView) hidden.findViewById(R.id.trackDuration)).getText().toString());
	}

	@Test
	public void leavingWhileLoading() {
		signIn();
		final ReleaseActivity r;
		// Held longer, so the load started on coming back has not answered either.
		synchronized (SERVER) {
			r = leftWhileLoading(ReleaseActivity.class, intent(1000)).get();
			// Nothing to buy before the release has loaded.
			shadowOf(r).clickMenuItem(R.id.action_buy);
			// Before the load has answered, the buy action opens no dialog.
			assertNull(r.getFragmentManager().findFragmentByTag("itemsForSaleDialog"));
		}
		// Once the monitor is released the pending load can answer, and done waits for it.
		done(r);
		assertTrue(texts(r.getWindow().getDecorView()).contains("Fold Lines"));
	}

	@Test
	public void coverGridAndFullScreen() throws Exception {
		signIn();
		final ReleaseActivity r = release(1000);
		// A TransitionDrawable in the cover view is taken as the sign that the image has arrived;
		// tapping it opens the image grid.
		waitUntil(() -> r.releaseImageView.getDrawable() instanceof TransitionDrawable);
		r.releaseImageView.performClick();
		final ReleaseImagesActivity grid = Robolectric.buildActivity(ReleaseImagesActivity.class, shadowOf(r).getNextStartedActivity())
				.setup().get();
		final GridView images = (GridView) grid.findViewById(R.id.imagesGrid);
		assertEquals(3, images.getAdapter().getCount());
		// Tapping the third of three images opens the full-screen pager at index 2, not at the
		// start.
		images.performItemClick(null, 2, 2);
		final FullScreenViewActivity full = Robolectric.buildActivity(FullScreenViewActivity.class,
				shadowOf(grid).getNextStartedActivity()).setup().get();
		final ViewPager pager = (ViewPager) full.findViewById(R.id.fullScreenPager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
	}

	@Test
	public void communityCountsAndSubmitter() throws Exception {
		signIn();
		// Wanted once: the next release, wanted by none, must not show it.
		release(1003);
		final ReleaseActivity r = release(1000);
		shadowOf(r).clickMenuItem(R.id.action_info);
		shadowOf(Looper.getMainLooper()).idle();
		final Dialog d = dialog(r, "communityDialog");
		// Have is shown as a count and want as "-". Contributors are joined with " | ".
		assertEquals("2", text(d, R.id.communityHave));
		assertEquals("-", text(d, R.id.communityWant));
		assertEquals("4.5", text(d, R.id.communityAvgRating));
		assertEquals("tape_theo | nightowl_ned", text(d, R.id.contributors));
		final Intent user = tap((TextView) d.findViewById(R.id.submitter), ClickableSpan.class, 0);
		assertEquals(SubmitterContributorActivity.class.getName(), user.getComponent().getClassName());
		final SubmitterContributorActivity u = Robolectric.buildActivity(SubmitterContributorActivity.class, user).setup().get();
		// The submitter link opens a user screen, and the wait ends once that user's name is
		// shown.
		waitUntil(() -> texts(u.getWindow().getDecorView()).contains("Theo Marsh"));
		// The next release, with neither, shows no submitter and no contributors.
		final ReleaseActivity next = release(1101);
		shadowOf(next).clickMenuItem(R.id.action_info);
		shadowOf(Looper.getMainLooper()).idle();
		final Dialog none = dialog(next, "communityDialog");
		assertEquals("-", text(none, R.id.submitter));
		assertEquals("-", text(none, R.id.contributors));
	}

	@Test
	public void itemsForSaleOpenInTheBrowser() throws Exception {
		signIn();
		final ReleaseActivity r = release(1000);
		shadowOf(r).clickMenuItem(R.id.action_buy);
		shadowOf(Looper.getMainLooper()).idle();
		final Dialog d = dialog(r, "itemsForSaleDialog");
		final ListView list = (ListView) d.findViewById(R.id.itemsForSaleList);
		// The listings arrive asynchronously. The second one opens its marketplace page in the
		// browser through ACTION_VIEW.
		waitUntil(() -> list.getAdapter().getCount() == 2);
		list.performItemClick(null, 1, 1);
		Intent browser = shadowOf(r).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertTrue(browser.getDataString().endsWith("/sell/item/90002"));
		// The dialog's button opens the release's marketplace page as a whole.
		d.findViewById(R.id.itemsForSaleButton).performClick();
		browser = shadowOf(r).getNextStartedActivity();
		assertTrue(browser.getDataString().endsWith("/sell/release/1000"));
	}

	@Test
	public void collectionAddCopyMoveRemove() throws Exception {
		signIn();
		// The collection screen's sync fills the local databases the release screen reads.
		CollectionJobsTest.collection();
		final ActivityController<ReleaseActivity> owned = open(intent(1000));
		// The button's tag records its state: "REMOVE" because release 1000 is already owned.
		assertEquals("REMOVE", owned.get().addCollectionButton.getTag());
		owned.get().addCollectionButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final TableLayout copies = ((CollectionInstancesDialog) owned.get().getFragmentManager().findFragmentByTag("collectionIstances")).instanceTable;
		assertEquals("Vinyl", folder(copies, 0));
		assertEquals("Uncategorized", folder(copies, 1));
		// Turning the phone with the dialog open: it comes back, moving no copy.
		owned.recreate();
		final CollectionInstancesDialog back = (CollectionInstancesDialog) owned.get().getFragmentManager().findFragmentByTag("collectionIstances");
		// Both tasks must be finished before the server is asked, or the Vinyl count could still
		// change.
		waitUntil(() -> back.changeFolderTask == null && owned.get().loadReleaseTask == null);
		assertEquals(2, count("Vinyl"));

		final ReleaseActivity r = release(1001);
		assertEquals("ADD", r.addCollectionButton.getTag());
		r.addCollectionButton.performClick();
		done(r);
		assertEquals("REMOVE", r.addCollectionButton.getTag());
		// Counts on the server follow each step: add makes Uncategorized 50, the extra copy 51,
		// and the move to Vinyl 50 with Vinyl at 3. Removing both copies gives 49 and 2 and turns
		// the button back to ADD.
		assertEquals(50, count("Uncategorized"));
		final CollectionInstancesDialog d = (CollectionInstancesDialog) r.getFragmentManager().findFragmentByTag("collectionIstances");
		final TableLayout rows = d.instanceTable;
		assertEquals("Uncategorized", folder(rows, 0));

		d.getDialog().findViewById(R.id.addCopyButton).performClick();
		waitUntil(() -> rows.getChildCount() == 2);
		assertEquals(51, count("Uncategorized"));

		((Spinner) rows.getChildAt(1).findViewById(R.id.foldersNameSpinner)).setSelection(d.folderNames.indexOf("Vinyl"), false);
		waitUntil(() -> d.changeFolderTask == null);
		assertEquals(3, count("Vinyl"));

		rows.getChildAt(1).findViewById(R.id.removeRowView).performClick();
		// Each removal is waited for before the next. The second row goes first, so index 0 still
		// points at the remaining row.
		waitUntil(() -> d.deleteTask == null && d.progressDialog == null);
		rows.getChildAt(0).findViewById(R.id.removeRowView).performClick();
		waitUntil(() -> d.deleteTask == null && d.progressDialog == null);
		assertEquals("ADD", r.addCollectionButton.getTag());
		assertEquals(49, count("Uncategorized"));
		assertEquals(2, count("Vinyl"));
	}

	@Test
	public void turningDuringAFolderChange() throws Exception {
		signIn();
		CollectionJobsTest.collection();
		final ActivityController<ReleaseActivity> owned = open(intent(1000));
		owned.get().addCollectionButton.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		final CollectionInstancesDialog d = (CollectionInstancesDialog) owned.get().getFragmentManager().findFragmentByTag("collectionIstances");
		final AsyncTask change;
		synchronized (SERVER) {
			((Spinner) d.instanceTable.getChildAt(1).findViewById(R.id.foldersNameSpinner)).setSelection(d.folderNames.indexOf("Tapes"), false);
			shadowOf(Looper.getMainLooper()).idle();
			change = d.changeFolderTask;
			assertNotNull(change);
			owned.recreate();
		}
		// The server answers the closed dialog's request after all: its result is dropped.
		waitUntil(() -> change.getStatus() == AsyncTask.Status.FINISHED);
		// The server applied the move even though the dialog that asked for it was gone.
		assertEquals(52, count("Tapes"));
	}

	@Test
	public void wantlistAddAndRemove() throws Exception {
		signIn();
		final ReleaseActivity r = release(1003);
		r.addWantlistButton.performClick();
		done(r);
		assertEquals("REMOVE", r.addWantlistButton.getTag());
		// A new want is stored with rating 0. Once removed it is no longer found, so find returns
		// -1.
		assertEquals(0, find("/wants", "wants", "id", 1003, "rating"));
		r.addWantlistButton.performClick();
		done(r);
		assertEquals("ADD", r.addWantlistButton.getTag());
		assertEquals(-1, find("/wants", "wants", "id", 1003, "rating"));
	}

	/** Sets the stars as a finger does. */
	static void stars(final ReleaseActivity r, final int n) {
		final android.widget.RatingBar bar = r.ratingBar;
		// Puts x at the middle of star n among five. For example, 100 px of content with no
		// padding and n = 3 gives 100 × 2.5 / 5 = 50 px.
		final float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * (n - 0.5f) / 5;
		final long t = SystemClock.uptimeMillis();
		// A down and an up at the same place and time make a tap, which sets the rating; done then
		// waits for the write.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
		done(r);
	}

	@Test
	public void starsRateTheCopyOrTheWant() throws Exception {
		signIn();
		CollectionJobsTest.collection();
		final UserWantlistActivity w = Robolectric.buildActivity(UserWantlistActivity.class).setup().get();
		waitUntil(() -> w.adapter != null);

		final ReleaseActivity copy = release(1000);
		// The owned copy shows its stored rating of 5. Three stars are then written to the copy,
		// instance 700001, which is found in folder 2's release list on the server.
		assertEquals(5, copy.ratingBar.getProgress());
		stars(copy, 3);
		assertEquals(3, find("/collection/folders/2/releases", "releases", "instance_id", 700001, "rating"));

		final ReleaseActivity want = release(1004);
		assertEquals("REMOVE", want.addWantlistButton.getTag());
		// For a wanted release that is not owned, the stars show and set the want's rating
		// instead.
		assertEquals(3, want.ratingBar.getProgress());
		stars(want, 1);
		assertEquals(1, find("/wants", "wants", "id", 1004, "rating"));
	}

	@Test
	public void errorScreens() throws Exception {
		signIn();
		// A request that fails without an answer: the reload screen, whose button opens the release again.
		final Intent broken = new Intent().putExtra("resourceUrl", "http://127.0.0.1:1/releases/1000");
		final ReleaseActivity r = open(broken).get();
		r.findViewById(R.id.reloadButton).performClick();
		// The reload button finishes this screen and starts a new one with the same URL.
		assertTrue(r.isFinishing());
		assertEquals(broken.getStringExtra("resourceUrl"), shadowOf(r).getNextStartedActivity().getStringExtra("resourceUrl"));

		// Nothing for sale: the marketplace dialog's empty view.
		final ReleaseActivity none = release(1002);
		shadowOf(none).clickMenuItem(R.id.action_buy);
		shadowOf(Looper.getMainLooper()).idle();
		final Dialog d = dialog(none, "itemsForSaleDialog");
		waitUntil(() -> d.findViewById(R.id.noItemsFound).isShown());

		// Offline: the notice and the offline screen.
		shadowOf((ConnectivityManager) r.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		final ReleaseActivity offline = open(broken).get();
		assertNotNull(offline.getFragmentManager().findFragmentByTag("networkUnavailable_ReleaseActivity"));
		assertTrue(offline.findViewById(R.id.networkUnavailableText).isShown());
	}
}
