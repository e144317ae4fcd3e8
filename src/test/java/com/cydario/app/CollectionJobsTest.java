/*
 * Covers the collection screen against the test server: loading folders and releases, opening a
 * release, refreshing, sorting, and creating, renaming and deleting folders, including after the
 * activity is recreated. Helpers store a user's token in preferences and rerun
 * AppController.onCreate so the app picks it up, open UserCollectionActivity, and wait until both
 * loader tasks are cleared. Tabs are read as "name | count | " lines, dialogs are opened through
 * menu items and confirmed with a looper idle, and serverFolders asks the server directly with a
 * signed request, so a test can check both what the screen shows and what the server now holds.
 */
package com.cydario.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.scribe.model.OAuthRequest;
import org.scribe.model.Verb;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.cydario.app.models.CollectionItem;

/** The collection's jobs: load and open, refresh, sort, folder create/rename/delete, and its other screens. */
public class CollectionJobsTest extends AppTestBase {

	/** Stores a token and user as a sign-in does. */
	static void user(final String token, final String name) {
		// commit() writes at once, so onCreate below reads the new values.
		AppController.getInstance().preferences.edit().putString("accesstoken.key", token)
				.putString("accesstoken.secret", "s").putString("user.name", name).commit();
		// Rerunning onCreate makes the app load the credentials just stored, as it would at a
		// start.
		AppController.getInstance().onCreate();
	}

	/** Opens the collection with the drawer's intent and waits for its load. */
	static UserCollectionActivity collection() {
		final Intent intent = new Intent(AppController.getInstance().getApplicationContext(), UserCollectionActivity.class);
		final UserCollectionActivity a = Robolectric.buildActivity(UserCollectionActivity.class, intent).setup().get();
		loaded(a);
		return a;
	}

	static void loaded(final UserCollectionActivity a) {
		// Both stages, folders and releases, must have ended; while either task field is set the
		// tabs can still change.
		waitUntil(() -> a.collectionLoader.task == null && a.collectionLoader.releaseTask == null);
	}

	/** The tab titles, one per line. */
	static String tabs(final UserCollectionActivity a) {
		final StringBuilder out = new StringBuilder();
		for (int i = 0; i < a.pagerAdapter.getCount(); i++) {
			// Each title ends in a newline, so a three-folder screen reads like "All | 102 |
			// \nVinyl | 2 | \n...".
			out.append(a.pagerAdapter.getPageTitle(i)).append('\n');
		}
		return out.toString();
	}

	static CollectionFolderFragment page(final UserCollectionActivity a, final int i) {
		// instantiateItem gives the fragment at that position, so its adapter can be read even for
		// a tab that is not on screen.
		return (CollectionFolderFragment) a.pagerAdapter.instantiateItem(a.viewPager, i);
	}

	/** Picks a menu item and returns the dialog it opens. */
	static AlertDialog menuDialog(final UserCollectionActivity a, final int item) {
		shadowOf(a).clickMenuItem(item);
		shadowOf(Looper.getMainLooper()).idle();
		// The latest dialog is the one the menu item just opened, since the looper was idled
		// first.
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** Presses a dialog's OK, whose click is posted to the main looper. */
	static void ok(final AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String serverFolders() {
		final OAuthRequest request = new OAuthRequest(Verb.GET, SERVER.base() + "/users/vinyl_vera/collection/folders");
		// Signed with the app's current credentials, so the folders listed are the signed-in
		// user's.
		AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, request);
		// The raw JSON body; tests look for a quoted folder name in it.
		return request.send().getBody();
	}

	@Test
	public void loadShowsFoldersAndOpensARelease() throws Exception {
		signIn();
		final UserCollectionActivity a = collection();
		// All holds every copy: 49 + 2 + 51 = 102, in this tab order.
		assertEquals("All | 102 | \nUncategorized | 49 | \nVinyl | 2 | \nTapes | 51 | \n", tabs(a));
		assertEquals(102, page(a, 0).adapter.getCount());
		assertEquals(2, page(a, 2).adapter.getCount());
		final ListView list = page(a, 2).getListView();
		// Row 1 of Vinyl is release 1002; its id is passed as the string extra typeID.
		list.performItemClick(list.getChildAt(1), 1, 1);
		final Intent release = shadowOf(a).getNextStartedActivity();
		assertEquals(ReleaseActivity.class.getName(), release.getComponent().getClassName());
		assertEquals("1002", release.getStringExtra("typeID"));
		assertEquals(SERVER.base() + "/releases/1002", release.getStringExtra("resourceUrl"));
	}

	@Test
	public void refreshReloadsFromTheServer() throws Exception {
		signIn();
		final UserCollectionActivity a = collection();
		// Removes one Vinyl copy on the server directly, so the screen still shows the old counts
		// until refresh.
		final OAuthRequest remove = new OAuthRequest(Verb.DELETE,
				SERVER.base() + "/users/vinyl_vera/collection/folders/2/releases/1000/instances/700001");
		AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, remove);
		assertEquals(204, remove.send().getCode());
		shadowOf(a).clickMenuItem(R.id.action_refresh);
		loaded(a);
		// Only All and Vinyl drop by one, to 101 and 1.
		assertEquals("All | 101 | \nUncategorized | 49 | \nVinyl | 1 | \nTapes | 51 | \n", tabs(a));
		assertEquals(101, page(a, 0).adapter.getCount());
	}

	@Test
	public void sortDialogSortsEveryFolder() throws Exception {
		signIn();
		final UserCollectionActivity a = collection();
		final AlertDialog dialog = menuDialog(a, R.id.action_sort);
		((Spinner) dialog.findViewById(R.id.sortSpinner)).setSelection(1);
		((RadioButton) dialog.findViewById(R.id.descRadioButton)).setChecked(true);
		shadowOf(Looper.getMainLooper()).idle();
		ok(dialog);
		// Index 101 is the last of the 102 copies in All.
		final CollectionItem first = (CollectionItem) page(a, 0).adapter.getItem(0);
		final CollectionItem last = (CollectionItem) page(a, 0).adapter.getItem(101);
		assertEquals("Various", first.artist);
		assertEquals("Brackwater", last.artist);
		// The second tab is sorted too, so one dialog reorders every folder.
		assertEquals("Various", ((CollectionItem) page(a, 1).adapter.getItem(0)).artist);
	}

	@Test
	public void foldersAreCreatedRenamedAndDeleted() throws Exception {
		signIn();
		final UserCollectionActivity a = collection();
		// A name is needed
		ok(menuDialog(a, R.id.action_create_folder));
		assertEquals("Folder is not created. Please provide name.", ShadowToast.getTextOfLatestToast());
		assertNull(a.createFolderTask);

		AlertDialog dialog = menuDialog(a, R.id.action_create_folder);
		((EditText) dialog.findViewById(R.id.createFolderEditText)).setText("Boxes");
		ok(dialog);
		// A new folder is appended as the last tab with 0 copies.
		waitUntil(() -> tabs(a).endsWith("Tapes | 51 | \nBoxes | 0 | \n"));
		assertTrue(serverFolders().contains("\"Boxes\""));

		// Tab 4 is Boxes, after All, Uncategorized, Vinyl and Tapes.
		a.viewPager.setCurrentItem(4);
		dialog = menuDialog(a, R.id.action_rename_folder);
		final EditText name = (EditText) dialog.findViewById(R.id.renameFolderEditText);
		// The rename dialog starts filled with the current tab's name, and OK on an unchanged name
		// only toasts.
		assertEquals("Boxes", name.getText().toString());
		ok(dialog);
		assertEquals("Please provide different name.", ShadowToast.getTextOfLatestToast());
		dialog = menuDialog(a, R.id.action_rename_folder);
		((EditText) dialog.findViewById(R.id.renameFolderEditText)).setText("Crates");
		ok(dialog);
		waitUntil(() -> tabs(a).endsWith("Tapes | 51 | \nCrates | 0 | \n"));
		assertTrue(serverFolders().contains("\"Crates\""));

		a.viewPager.setCurrentItem(4);
		ok(menuDialog(a, R.id.action_delete_folder));
		waitUntil(() -> tabs(a).endsWith("Tapes | 51 | \n"));
		assertFalse(serverFolders().contains("\"Crates\""));
	}

	@Test
	public void folderDialogsComeBackAfterTurning() throws Exception {
		signIn();
		// Boxes is created on the server before the screen opens, so it loads as tab 4 from the
		// start.
		final OAuthRequest create = new OAuthRequest(Verb.POST, SERVER.base() + "/users/vinyl_vera/collection/folders");
		create.addPayload("{\"name\":\"Boxes\"}");
		AppController.getInstance().discogsService.signRequest(AppController.getInstance().oauthCredentials, create);
		assertEquals(201, create.send().getCode());
		final ActivityController<UserCollectionActivity> c = Robolectric.buildActivity(UserCollectionActivity.class,
				new Intent(AppController.getInstance().getApplicationContext(), UserCollectionActivity.class)).setup();
		loaded(c.get());
		c.get().viewPager.setCurrentItem(3);
		menuDialog(c.get(), R.id.action_rename_folder);
		// Recreating the activity must bring back the rename dialog fragment, found by its tag,
		// with its prefilled name.
		c.recreate();
		loaded(c.get());
		AlertDialog dialog = (AlertDialog) ((RenameFolderDialogFragment) c.get().getFragmentManager().findFragmentByTag("renameFolder")).getDialog();
		final EditText name = (EditText) dialog.findViewById(R.id.renameFolderEditText);
		assertEquals("Tapes", name.getText().toString());
		name.setText("Cassettes");
		ok(dialog);
		// Tapes keeps its 51 copies under the new name.
		waitUntil(() -> tabs(c.get()).endsWith("Cassettes | 51 | \nBoxes | 0 | \n"));

		c.get().viewPager.setCurrentItem(4);
		menuDialog(c.get(), R.id.action_delete_folder);
		// The delete dialog must survive recreation too and still name Boxes, shown in capitals.
		c.recreate();
		loaded(c.get());
		dialog = (AlertDialog) ((DeleteFolderDialogFragment) c.get().getFragmentManager().findFragmentByTag("deleteFolder")).getDialog();
		assertEquals("Folder BOXES will be deleted", ((android.widget.TextView) dialog.findViewById(R.id.deleteFolderDialogText)).getText().toString());
		ok(dialog);
		waitUntil(() -> tabs(c.get()).endsWith("Cassettes | 51 | \n"));
		assertFalse(serverFolders().contains("\"Boxes\""));
	}

	@Test
	public void copyWithoutLabelIsListed() throws Exception {
		user("theo-token", "tape_theo");
		// Tape_theo has three copies, one without a label, and all three must be listed.
		assertEquals(3, page(collection(), 0).adapter.getCount());
	}

	@Test
	public void emptyCollectionShowsEmptyFolders() throws Exception {
		user("ned-token", "nightowl_ned");
		final UserCollectionActivity a = collection();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("No releases in Collection", ShadowToast.getTextOfLatestToast());
		assertTrue(tabs(a).startsWith("All | 0 | \n"));
		assertEquals(0, page(a, 0).adapter.getCount());
		// The empty folder shows its own message instead of an empty list.
		assertTrue(texts(a.viewPager).contains("NO RELEASES IN THIS FOLDER"));
	}

	@Test
	public void errorScreens() throws Exception {
		// A token the server does not know
		user("gone-token", "vinyl_vera");
		UserCollectionActivity a = collection();
		assertTrue(a.findViewById(R.id.loginButton).isShown());

		// Offline: the release request fails (still 401) with no network, which the loader reports as 503
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		a = collection();
		assertTrue(a.findViewById(R.id.networkUnavailableText).isShown());

		// A request that fails without an answer (the folders stage reports -1 whatever the network)
		a.collectionUrl = "http://127.0.0.1:1/users/vinyl_vera/collection/folders";
		// Refresh reloads from the changed collectionUrl, so the failure reaches the folders
		// stage.
		shadowOf(a).clickMenuItem(R.id.action_refresh);
		loaded(a);
		// A request with no answer gives the reload screen.
		assertTrue(a.findViewById(R.id.reloadButton).isShown());
	}
}
