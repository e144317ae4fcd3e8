/*
 * Drives the recents screen through Robolectric. Each test opens item screens with visit, whose
 * stop is what records an item, then builds RecentActivity and reads its adapter rows or its
 * rendered text. ITEMS feeds both the intents that are sent and the checks made on reopening, so
 * its row order must match the order the recents list shows. The Turkish test swaps the default
 * locale and puts it back in a finally block, so a failed assertion does not leave the locale
 * changed for later tests.
 */
package com.cydario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.cydario.app.model.ResourceKey;

/** The recents screen: what was opened, reopening it, and its empty screen, also after clearing in settings. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecentJobsTest extends AppTestBase {

	/** Screen, path, id, and a text it shows once loaded, of the items the tests open. */
	private static final String[][] ITEMS = { { "ReleaseActivity", "/releases/1000", "1000", "Fold Lines" },
			{ "ArtistActivity", "/artists/1", "1", "Marlo Veyne" }, { "LabelActivity", "/labels/11", "11", "Halcyon Records" },
			{ "MasterActivity", "/masters/100", "100", "Debut album." } };

	/** The intent a search result sends for an item. */
	private static Intent item(final String[] item, final String base) {
		// The class name is the package prefix plus the screen name in item[0]. The resource URL
		// is the base plus the path, for example the test server's base plus "/releases/1000". The
		// base is a parameter so the same row can point at the test server or at an address where
		// nothing answers.
		return new Intent().setClassName(RuntimeEnvironment.getApplication(), "com.cydario.app." + item[0])
				.putExtra("resourceUrl", base + item[1]).putExtra("typeID", item[2]).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	/** Opens a screen, waits until it shows the text, and leaves it (its onStop records a loaded item). */
	private static void visit(final Intent intent, final String shown) throws Exception {
		// The class is resolved from the intent's own component, so visit also accepts intents
		// taken from getNextStartedActivity. asSubclass throws ClassCastException if the named
		// class is not an Activity.
		final ActivityController<? extends Activity> screen = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
		waitUntil(() -> texts(screen.get().getWindow().getDecorView()).contains(shown));
		// Pausing and stopping the screen runs its onStop, which does the recording; destroy then
		// releases the screen.
		screen.pause().stop().destroy();
	}

	/** Opens the recents screen as the drawer does. */
	private static RecentActivity recents() {
		return Robolectric.buildActivity(RecentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RecentActivity.class)).setup().get();
	}

	/**
	 * Renders each adapter entry as "type name", for example "label" followed by the label's name,
	 * so a whole list can be compared with assertEquals. Every entry is cast to ResourceKey, so
	 * any other type in the adapter throws.
	 */
	private static List<String> shown(final RecentActivity recent) {
		final List<String> rows = new ArrayList<>();
		for (final Object item : recent.adapter.items) {
			rows.add(((ResourceKey) item).type + " " + ((ResourceKey) item).name);
		}
		return rows;
	}

	@Test
	public void listsOpenedItemsAndReopensTappedOne() throws Exception {
		signIn();
		for (final String[] item : ITEMS) {
			visit(item(item, SERVER.base()), item[3]);
		}
		// The order is the visit order. The release and master rows hold the recorded "artist -
		// title" name, not the text visit waited for.
		final List<String> expected = Arrays.asList("release The Tessellates - Tessellate", "artist Marlo Veyne",
				"label Halcyon Records", "master The Tessellates - Tessellate");
		final RecentActivity recent = recents();
		assertEquals(expected, shown(recent));
		// The drawn row puts the name and then the type on separate lines, unlike the single-line
		// form that shown builds.
		assertTrue(texts(recent.getWindow().getDecorView()).contains("Halcyon Records\nlabel\n"));

		final ListView list = (ListView) recent.findViewById(R.id.list);
		// The row index doubles as the ITEMS index because the list keeps the visit order. Each
		// tap's intent is checked field by field and then visited again, which records that item a
		// second time.
		for (int row = 0; row < 4; row++) {
			list.performItemClick(null, row, row);
			final Intent open = shadowOf(recent).getNextStartedActivity();
			assertEquals("com.cydario.app." + ITEMS[row][0], open.getComponent().getClassName());
			assertEquals(SERVER.base() + ITEMS[row][1], open.getStringExtra("resourceUrl"));
			assertEquals(ITEMS[row][2], open.getStringExtra("typeID"));
			visit(open, ITEMS[row][3]);
		}
		// Seen again the same day: kept once, in the first place.
		assertEquals(expected, shown(recents()));

		// Leaving the screen tears its ad view down.
		final ActivityController<RecentActivity> left = Robolectric.buildActivity(RecentActivity.class).setup();
		// Only pause is called; the screen is neither stopped nor finished, and the last assertion
		// confirms it is not finishing.
		left.pause();
		// Lets main-looper work posted during pause run before adView is checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertNull(left.get().adView);
		assertFalse(left.get().isFinishing());
	}

	@Test
	public void turkishPhoneOpensARecentArtist() throws Exception {
		signIn();
		visit(item(ITEMS[1], SERVER.base()), "Marlo Veyne");
		final Locale was = Locale.getDefault();
		// Turkish casing maps 'i' to a dotted capital, so any locale-sensitive case change of the
		// stored type would stop matching. The test checks that the row still opens
		// ArtistActivity.
		Locale.setDefault(new Locale("tr", "TR"));
		try {
			final RecentActivity recent = recents();
			assertTrue(texts(recent.getWindow().getDecorView()).contains("Marlo Veyne"));
			((ListView) recent.findViewById(R.id.list)).performItemClick(null, 0, 0);
			assertEquals(ArtistActivity.class.getName(), shadowOf(recent).getNextStartedActivity().getComponent().getClassName());
		} finally {
			// Restored even when an assertion fails, so later tests run in the previous locale.
			Locale.setDefault(was);
		}
	}

	@Test
	public void showsEmptyScreenWithNothingViewed() {
		final RecentActivity recent = recents();
		assertTrue(texts(recent.getWindow().getDecorView()).contains("NO RECENT ITEMS"));
		// With no history the empty screen replaces the list, so there is no view with the list id
		// at all.
		assertNull(recent.findViewById(R.id.list));
	}

	@Test
	public void clearingInSettingsEmptiesIt() throws Exception {
		signIn();
		visit(item(ITEMS[1], SERVER.base()), "Marlo Veyne");
		assertEquals(Arrays.asList("artist Marlo Veyne"), shown(recents()));

		final Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.settingsRecentHistoryButton).performClick();
		// Runs the click's posted work so the confirmation dialog exists before its positive
		// button is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets the clearing finish before a new recents screen reads the history.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(texts(recents().getWindow().getDecorView()).contains("NO RECENT ITEMS"));
	}

	@Test
	public void screensThatCouldNotLoadAreNotRecorded() throws Exception {
		// Each screen's reload screen (-1): nothing loaded, so its onStop records nothing.
		signIn();
		for (final String[] item : ITEMS) {
			// Port 1 on the loopback host gets no answer, so every screen ends on its error text,
			// and each onStop then has no loaded item to record.
			visit(item(item, "http://127.0.0.1:1"), "COULD NOT LOAD DATA");
		}
		assertTrue(texts(recents().getWindow().getDecorView()).contains("NO RECENT ITEMS"));
	}
}
