/*
 * Exercises the master screen and its versions list under Robolectric, covering the artist, genre
 * and style links, the video pager arrows, the image grid and full-screen view, and the embedded
 * versions preview. It also covers the full versions list with sorting and the reload, not-found,
 * please-log-in and offline screens. master and versions build an activity from an intent carrying
 * only a resourceUrl extra. They then wait until the background task fields are null, so
 * assertions see finished data. opened reads the resourceUrl of the next started intent, which is
 * how taps on links and rows are checked. Tests that change the token or remove the network do so
 * after the checks that still need them.
 */
package com.cydario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.cydario.app.items.ReleaseDetail;
import com.cydario.app.model.ResourceKey;
import com.cydario.app.utils.RecentHistoryDatabase;
import com.cydario.app.utils.ResourceLinkSpan;
import com.cydario.app.utils.SearchLinkSpan;

/** Jobs of the master screen: details, videos, images, versions, and their error screens. */
public class MasterJobsTest extends AppTestBase {

	/**
	 * Every screen here takes its resource through the resourceUrl extra, so this one helper
	 * builds every intent the tests send.
	 */
	static Intent open(final String url) {
		return new Intent().putExtra("resourceUrl", url);
	}

	/** The master screen, loaded with its first versions (or its error screen shown). */
	static ActivityController<MasterActivity> master(final String url) {
		final ActivityController<MasterActivity> c = Robolectric.buildActivity(MasterActivity.class, open(url)).setup();
		final MasterActivity m = c.get();
		// A null dataTask ends the master's own load, and the versions preview is then awaited
		// through its loading panel. A null panel or an empty versionsUrl lets the wait end when
		// there is no panel to watch or no versions URL was set.
		waitUntil(() -> m.dataTask == null
				&& (m.loadingPanel == null || "".equals(m.versionsUrl) || m.loadingPanel.getVisibility() != View.VISIBLE));
		return c;
	}

	static MasterReleaseVersionsActivity versions(final Intent intent) {
		final MasterReleaseVersionsActivity v = Robolectric.buildActivity(MasterReleaseVersionsActivity.class, intent).setup().get();
		// The versions screen keeps its task on its loader, so the wait polls v.loader.loadTask.
		waitUntil(() -> v.loader.loadTask == null);
		return v;
	}

	static String opened(final android.app.Activity a) {
		// If no activity was started, getNextStartedActivity gives null and getExtras throws, so a
		// tap that opened nothing fails the test at once.
		return shadowOf(a).getNextStartedActivity().getExtras().getString("resourceUrl");
	}

	@Test
	public void details() {
		signIn();
		final ActivityController<MasterActivity> c = master(SERVER.base() + "/masters/100");
		final MasterActivity m = c.get();
		assertEquals("The Tessellates", m.artistNameText.getText().toString());
		assertEquals("Tessellate", m.titleText.getText().toString());
		// Several styles are joined with a ◦ between them.
		assertEquals("Ambient ◦ Techno", m.styleText.getText().toString());
		assertEquals("1996", m.releasedText.getText().toString());
		// Nine child views, one per track of master 100.
		assertEquals(9, m.tracklistView.getChildCount());
		waitUntil(() -> m.imageView.getDrawable() instanceof TransitionDrawable);

		final Spanned artist = (Spanned) m.artistNameText.getText();
		// The first ResourceLinkSpan on the artist name must open artist 2.
		artist.getSpans(0, artist.length(), ResourceLinkSpan.class)[0].onClick(m.artistNameText);
		assertEquals(SERVER.base() + "/artists/2", opened(m));
		final Spanned genre = (Spanned) m.genreText.getText();
		genre.getSpans(0, genre.length(), SearchLinkSpan.class)[0].onClick(m.genreText);
		// The genre link starts a search, and SearchJobsTest.search runs it for real; it must
		// return at least one result.
		assertTrue(SearchJobsTest.search(shadowOf(m).getNextStartedActivity()).adapter.getCount() > 0);

		// Stopping adds the master to the recent history.
		c.pause().stop();
		final RecentHistoryDatabase recent = new RecentHistoryDatabase(RuntimeEnvironment.getApplication());
		assertEquals("The Tessellates - Tessellate", ((ResourceKey) recent.getRecentHistory().get(0)).name);
		// The history database is closed once it has been read.
		recent.close();
	}

	@Test
	public void videos() {
		signIn();
		final MasterActivity m = master(SERVER.base() + "/masters/100").get();
		// On the first video only the next arrow shows; after one step item 1 is the last video,
		// so the arrows swap.
		assertEquals(View.INVISIBLE, m.previousArrow.getVisibility());
		assertEquals(View.VISIBLE, m.nextArrow.getVisibility());
		m.nextArrow.performClick();
		// Idling for a second lets the smooth scroll's frames run; computeScroll then completes it
		// so getCurrentItem reports the new page.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The scroll ends on the next frame.
		m.videosPager.computeScroll();
		assertEquals(1, m.videosPager.getCurrentItem());
		assertEquals(View.VISIBLE, m.previousArrow.getVisibility());
		assertEquals(View.INVISIBLE, m.nextArrow.getVisibility());

		// Pages are tagged with their position, so findViewWithTag(1) finds the second video's
		// thumbnail.
		m.videosPager.findViewWithTag(1).findViewById(R.id.releaseYouTubeThumbView).performClick();
		final Intent video = shadowOf(m).getNextStartedActivity();
		// A thumbnail tap hands the video URL to ACTION_VIEW instead of opening a screen of the
		// app.
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals("https://www.youtube.com/watch?v=Xy9Z8w7V6u5", video.getDataString());
	}

	@Test
	public void images() {
		signIn();
		final MasterActivity m = master(SERVER.base() + "/masters/100").get();
		m.masterImage.performClick();
		final MasterImagesActivity grid = Robolectric.buildActivity(MasterImagesActivity.class,
				shadowOf(m).getNextStartedActivity()).setup().get();
		final GridView images = (GridView) grid.findViewById(R.id.imagesGrid);
		// Master 100 has three images; tapping the second must open the pager at index 1 of the
		// same three.
		assertEquals(3, images.getAdapter().getCount());
		images.performItemClick(null, 1, 1);
		final FullScreenViewActivity full = Robolectric.buildActivity(FullScreenViewActivity.class,
				shadowOf(grid).getNextStartedActivity()).setup().get();
		final ViewPager pager = (ViewPager) full.findViewById(R.id.fullScreenPager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void versionsOpenAndSort() {
		signIn();
		final MasterActivity m = master(SERVER.base() + "/masters/101").get();
		// A style with a space searches for itself.
		final Spanned style = (Spanned) m.styleText.getText();
		// Span index 2 is the third style link, the style whose name has a space; the search
		// string must carry that space as %20.
		style.getSpans(0, style.length(), SearchLinkSpan.class)[2].onClick(m.styleText);
		final Intent search = shadowOf(m).getNextStartedActivity();
		assertTrue(search.getStringExtra("search.string").endsWith("style=Dark%20Ambient"));
		// The style search is actually run and must match exactly one result.
		assertEquals(1, SearchJobsTest.search(search).adapter.getCount());
		assertEquals(10, m.versionsAdapter.getCount());
		// The preview shows 10 of master 101's 12 versions, and the footer states that count and
		// is on screen.
		assertEquals("10 of 12 loaded", m.versionsFooterText.getText().toString());
		assertTrue(m.versionsFooter.isShown());
		final TextView main = (TextView) m.versionsView.getChildAt(0).findViewById(R.id.mainReleaseIndicator);
		// Only the first row, the main release, shows the indicator; row 1 has it GONE, so it
		// takes no space.
		assertEquals(View.VISIBLE, main.getVisibility());
		assertEquals(View.GONE, m.versionsView.getChildAt(1).findViewById(R.id.mainReleaseIndicator).getVisibility());
		m.versionsView.getChildAt(2).performClick();
		// A tap on row 2 must open release 1102.
		assertEquals(SERVER.base() + "/releases/1102", opened(m));

		m.allVersionsButton.performClick();
		final MasterReleaseVersionsActivity v = versions(shadowOf(m).getNextStartedActivity());
		// The full list loads all 12 versions.
		assertEquals(12, v.adapter.getCount());
		shadowOf(v).clickMenuItem(R.id.action_sort);
		shadowOf(Looper.getMainLooper()).idle();
		// Here the sort dialog is taken as the latest dialog shown rather than looked up by
		// fragment tag.
		final AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((Spinner) dialog.findViewById(R.id.sortSpinner)).setSelection(5);
		((RadioButton) dialog.findViewById(R.id.descRadioButton)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The result is checked by country, descending: US first and France at index 11, the last
		// of 12.
		assertEquals("US", ((ReleaseDetail) v.adapter.getItem(0)).country);
		assertEquals("France", ((ReleaseDetail) v.adapter.getItem(11)).country);
		((ListView) v.findViewById(R.id.list)).performItemClick(null, 0, 0);
		// Row 0 of the sorted list must open release 1103, so a tap follows the new order.
		assertEquals(SERVER.base() + "/releases/1103", opened(v));
	}

	@Test
	public void masterErrorScreens() {
		signIn();
		final MasterActivity failed = master("http://127.0.0.1:1/masters/100").get();
		failed.findViewById(R.id.reloadButton).performClick();
		// Reload finishes this activity and starts another one with the same URL.
		assertTrue(failed.isFinishing());
		assertEquals("http://127.0.0.1:1/masters/100", opened(failed));

		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		final MasterActivity offline = master("http://127.0.0.1:1/masters/100").get();
		// Offline, the screen adds a fragment tagged networkUnavailable_ followed by the
		// activity's class name, along with the offline text view.
		assertNotNull(offline.getFragmentManager().findFragmentByTag("networkUnavailable_MasterActivity"));
		assertNotNull(offline.findViewById(R.id.networkUnavailableText));
	}

	@Test
	public void versionsErrorScreens() {
		signIn();
		// Each versions error comes from its own input: an unreachable address gives reload, and
		// master 999 gives not-found.
		assertNotNull(versions(open("http://127.0.0.1:1/masters/101/versions")).findViewById(R.id.reloadButton));
		assertNotNull(versions(open(SERVER.base() + "/masters/999/versions")).findViewById(R.id.searchNotFoundMessage));

		AppController.getInstance().preferences.edit().putString("accesstoken.key", "unknown").commit();
		AppController.getInstance().onCreate();
		// An unknown token, taken in by rerunning onCreate, must give the log-in screen.
		assertNotNull(versions(open(SERVER.base() + "/masters/101/versions")).findViewById(R.id.loginButton));

		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		final MasterReleaseVersionsActivity offline = versions(open("http://127.0.0.1:1/masters/101/versions"));
		// The offline fragment tag follows the same networkUnavailable_ plus class name rule as on
		// the master screen.
		assertNotNull(offline.getFragmentManager().findFragmentByTag("networkUnavailable_MasterReleaseVersionsActivity"));
		assertNotNull(offline.findViewById(R.id.networkUnavailableText));
	}
}
