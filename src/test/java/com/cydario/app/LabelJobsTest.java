/*
 * Drives the label screens under Robolectric against the server at SERVER.base(), covering the
 * details and the parent and sublabel links, the image grid and full-screen pager, the paged and
 * sortable release list, and the reload, offline, no-results and please-log-in screens. The label
 * and releases helpers build an activity from an intent whose resourceUrl extra is its only input.
 * They then block until the activity's load task field is null again, so every assertion sees a
 * finished load or a finished error screen. shown idles the main looper before reading the texts.
 * Each test signs in first, and tests that remove the network put the saved NetworkInfo back
 * afterwards.
 */
package com.cydario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.cydario.app.items.LabelRelease;
import com.cydario.app.model.ResourceKey;
import com.cydario.app.utils.RecentHistoryDatabase;

/** The label screen: details, parent and sublabels, images, the label's releases, and their error screens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LabelJobsTest extends AppTestBase {

	/** A label opened with the intent a search result or a link sends, loaded. */
	static ActivityController<LabelActivity> label(final String url) {
		// setup() takes the activity through create, start and resume; the URL goes in the
		// resourceUrl extra, the same key the tests later read back from started intents.
		final ActivityController<LabelActivity> c = Robolectric.buildActivity(LabelActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LabelActivity.class).putExtra("resourceUrl", url)).setup();
		// A null loadTask marks the end of loading, whether it ended in data or an error screen;
		// returning earlier would let the assertions race the background request.
		waitUntil(() -> c.get().loadTask == null);
		return c;
	}

	/** The label's releases for the intent LabelActivity sends, the first page loaded (or an error shown). */
	static LabelReleasesActivity releases(final String url) {
		// Same pattern as label, but here the task lives on the activity's loader, so the wait
		// polls r.loader.loadTask instead.
		final LabelReleasesActivity r = Robolectric.buildActivity(LabelReleasesActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), LabelReleasesActivity.class).putExtra("resourceUrl", url)).setup().get();
		waitUntil(() -> r.loader.loadTask == null);
		return r;
	}

	/** The texts on an activity's screen once the main looper is idle. */
	static String shown(final android.app.Activity a) {
		// Idling first runs any UI updates still posted to the main thread, so texts reads what
		// the user would see.
		shadowOf(Looper.getMainLooper()).idle();
		return texts(a.getWindow().getDecorView());
	}

	@Test
	public void showsLabelWithParentAndSublabels() throws Exception {
		signIn();
		final ActivityController<LabelActivity> c = label(SERVER.base() + "/labels/11");
		final LabelActivity l = c.get();
		// The expected text is the screen read in order with newline separators, so the order of
		// the sections is checked as well as their presence.
		assertTrue(shown(l).contains("Halcyon Records\nSee Releases\nParent Label\nNorthgate Music Group\nSublabels\nHalcyon White\n"
				+ "Sites\nhalcyon.example\nContact Info\ndemos@halcyon.example.com\nProfile\nElectronic label founded in 1995.\n"));
		// A TransitionDrawable shows the label image arrived and was faded in, not merely that
		// some drawable is set.
		waitUntil(() -> l.labelImage.getDrawable() instanceof TransitionDrawable);

		// The parent's link opens the parent.
		((Spanned) l.parentView.getText()).getSpans(0, 1, ClickableSpan.class)[0].onClick(l.parentView);
		// getSpans(0, 1, ...) takes the clickable span over the first character, where the
		// parent's name starts; label 11's parent must open as label 10.
		assertEquals(SERVER.base() + "/labels/10", shadowOf(l).getNextStartedActivity().getStringExtra("resourceUrl"));

		// A tap on the sublabels: the parent and the sublabels in a dialog, the chosen one opened.
		l.sublabelsView.performClick();
		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Two rows, the parent and the single sublabel, so position 1 below is the sublabel;
		// performItemClick with a null view still fires the item listener.
		assertEquals(2, dialog.getListView().getCount());
		dialog.getListView().performItemClick(null, 1, 1);
		// The chosen sublabel is loaded through the same helper, and its Parent Label section must
		// name the label the test started from.
		final LabelActivity sublabel = label(shadowOf(l).getNextStartedActivity().getStringExtra("resourceUrl")).get();
		assertTrue(shown(sublabel).contains("Halcyon White\nSee Releases\nParent Label\nHalcyon Records\n"));

		// Leaving the screen adds the label to the recent history.
		c.pause().stop();
		// Pausing and stopping the controller is what records the visit; the label just left is
		// expected first, with both its name and its URL.
		final List<?> recents = new RecentHistoryDatabase(RuntimeEnvironment.getApplication()).getRecentHistory();
		assertEquals("Halcyon Records", ((ResourceKey) recents.get(0)).name);
		assertEquals(SERVER.base() + "/labels/11", ((ResourceKey) recents.get(0)).resourceUrl);
	}

	@Test
	public void showsImagesInGridAndFullScreen() throws Exception {
		signIn();
		final LabelActivity l = label(SERVER.base() + "/labels/11").get();
		// Pending UI work finishes before the image is tapped.
		shadowOf(Looper.getMainLooper()).idle();
		l.labelImage.performClick();
		// The intent the label screen started is replayed into a real LabelImagesActivity, so the
		// grid receives exactly the extras that were sent.
		final LabelImagesActivity images = Robolectric.buildActivity(LabelImagesActivity.class,
				shadowOf(l).getNextStartedActivity()).setup().get();
		final GridView grid = (GridView) images.findViewById(R.id.imagesGrid);
		assertEquals(2, grid.getAdapter().getCount());
		// Tapping image 1 of 2 must open the pager on that same image, as getCurrentItem checks
		// below.
		grid.performItemClick(null, 1, 1);
		final FullScreenViewActivity full = Robolectric.buildActivity(FullScreenViewActivity.class,
				shadowOf(images).getNextStartedActivity()).setup().get();
		final ViewPager pager = (ViewPager) full.findViewById(R.id.fullScreenPager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void pagesSortsAndOpensReleases() throws Exception {
		signIn();
		final LabelActivity l = label(SERVER.base() + "/labels/12").get();
		shadowOf(Looper.getMainLooper()).idle();
		l.releasesButton.performClick();
		final LabelReleasesActivity r = releases(shadowOf(l).getNextStartedActivity().getStringExtra("resourceUrl"));
		// The first page holds 50 releases; label 12 has 63, so one more page of 13 must follow.
		assertEquals(50, r.adapter.getCount());
		// Scrolling to the end loads the next page.
		final ListView list = (ListView) r.findViewById(R.id.list);
		// Selecting the last loaded row stands in for scrolling to the end, and the list must grow
		// to 63 with no other call.
		list.setSelection(49);
		waitUntil(() -> r.adapter.getCount() == 63);

		shadowOf(r).clickMenuItem(R.id.action_sort);
		shadowOf(Looper.getMainLooper()).idle();
		// The sort dialog is a DialogFragment tagged sortDialog; its AlertDialog is read only
		// after the looper has idled.
		final AlertDialog dialog = (AlertDialog) ((DialogFragment) r.getFragmentManager().findFragmentByTag("sortDialog")).getDialog();
		((Spinner) dialog.findViewById(R.id.sortSpinner)).setSelection(1); // Title
		((RadioButton) dialog.findViewById(R.id.descRadioButton)).setChecked(true);
		// Idling after the spinner and radio changes lets their listeners run before the positive
		// button reads the choice.
		shadowOf(Looper.getMainLooper()).idle();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Title descending puts Session 50 first and Low Tide at index 62, the last of 63, so rows
		// from both pages are sorted together.
		assertEquals("Session 50", ((LabelRelease) r.adapter.getItem(0)).title);
		assertEquals("Low Tide", ((LabelRelease) r.adapter.getItem(62)).title);

		// Row 0 of the sorted list must open release 2050 in ReleaseActivity, so a tap follows the
		// sorted order.
		list.performItemClick(null, 0, 0);
		final Intent open = shadowOf(r).getNextStartedActivity();
		assertEquals(ReleaseActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(SERVER.base() + "/releases/2050", open.getStringExtra("resourceUrl"));
	}

	@Test
	public void leftWhileLoadingLoadsOnReturn() throws Exception {
		signIn();
		// The label name must still appear after the screen was left mid-load through
		// leftWhileLoading and then resumed.
		final LabelActivity l = leftWhileLoading(LabelActivity.class, new Intent().putExtra("resourceUrl", SERVER.base() + "/labels/11")).get();
		waitUntil(() -> shown(l).contains("Halcyon Records"));
	}

	@Test
	public void labelScreenShowsReloadAndOffline() throws Exception {
		signIn();
		// A failed request: the reload screen, whose button starts the screen again.
		final LabelActivity failed = label("http://127.0.0.1:1/labels/11").get();
		assertTrue(shown(failed).contains("COULD NOT LOAD DATA"));
		failed.findViewById(R.id.reloadButton).performClick();
		// Reload starts the same activity again with its own unchanged intent, so the resourceUrl
		// is kept.
		assertEquals(failed.getIntent(), shadowOf(failed).getNextStartedActivity());

		final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current NetworkInfo is saved so it can be put back once the offline check is done.
		final NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		// The URL is the same unreachable one, so the offline screen must win over the
		// failed-request screen when no network is active.
		assertTrue(shown(label("http://127.0.0.1:1/labels/11").get()).contains("NETWORK UNAVAILABLE"));
		shadowOf(connectivity).setActiveNetworkInfo(network);
	}

	@Test
	public void releasesScreenShowsErrorScreens() throws Exception {
		signIn();
		// Label 999 gives an empty release list, which must show no-results rather than an error.
		assertTrue(shown(releases(SERVER.base() + "/labels/999/releases")).contains("NO RESULTS FOUND"));
		final LabelReleasesActivity failed = releases("http://127.0.0.1:1/labels/12/releases");
		assertTrue(shown(failed).contains("COULD NOT LOAD DATA"));
		failed.findViewById(R.id.reloadButton).performClick();
		assertEquals(failed.getIntent(), shadowOf(failed).getNextStartedActivity());

		final ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertTrue(shown(releases("http://127.0.0.1:1/labels/12/releases")).contains("NETWORK UNAVAILABLE"));
		shadowOf(connectivity).setActiveNetworkInfo(network);

		// A token the server does not know: the please-authorize screen.
		AppController.getInstance().preferences.edit().putString("accesstoken.key", "stale-token").commit();
		// onCreate runs again so AppController takes the changed token into use before the
		// releases screen is built.
		AppController.getInstance().onCreate();
		final LabelReleasesActivity refused = releases(SERVER.base() + "/labels/12/releases");
		assertTrue(shown(refused).contains("PLEASE LOG IN TO SEE THIS"));
		refused.findViewById(R.id.loginButton).performClick();
		// The log-in button must lead to MainActivity.
		assertEquals(MainActivity.class.getName(), shadowOf(refused).getNextStartedActivity().getComponent().getClassName());
	}
}
