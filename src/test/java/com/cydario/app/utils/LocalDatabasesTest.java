package com.cydario.app.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import com.cydario.app.model.CollectionFolder;
import com.cydario.app.models.CollectionItem;
import com.cydario.app.models.WantlistItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local collection and wantlist stores: copies, folders and counts kept between calls. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabasesTest {

	/**
	 * The title comes from the release id ("Title 101") and the year is always 1999, so a read can
	 * be checked field by field.
	 */
	private static CollectionItem copy(int instanceId, int releaseId, int folderId) {
		CollectionItem copy = new CollectionItem();
		copy.instanceId = instanceId;
		copy.releaseId = releaseId;
		copy.folderId = folderId;
		copy.title = "Title " + releaseId;
		copy.year = 1999;
		return copy;
	}

	private static CollectionFolder folder(int id, String name) {
		CollectionFolder folder = new CollectionFolder();
		folder.id = id;
		folder.name = name;
		return folder;
	}

	// The instance ids of the copies, sorted, since the queries set no order.
	private static List<Integer> instances(List copies) {
		List<Integer> ids = new ArrayList<Integer>();
		for (Object copy : copies) ids.add(((CollectionItem) copy).instanceId);
		Collections.sort(ids);
		return ids;
	}

	// Deletes release rows with the same SQL the screens run before they unlink an instance.
	private static void deleteRows(CollectionDatabase db, String where, String... args) {
		// This opens a writable handle and closes it after the delete. "release" must name the
		// store's table, or the delete throws.
		SQLiteDatabase writable = db.getWritableDatabase();
		writable.delete("release", where, args);
		writable.close();
	}

	@Test
	public void collectionKeepsCopiesFoldersAndCounts() {
		CollectionDatabase db = new CollectionDatabase(RuntimeEnvironment.getApplication());
		// The apostrophe in folder 2's name checks that lookups by name still work with a quote in
		// them.
		db.insertFolders(Arrays.asList(folder(1, "Uncategorized"), folder(2, "Rock'n'Roll")));
		db.insertRelease(copy(11, 100, 1));
		// Instances 11 and 13 share release 100 but sit in different folders, so counts go by
		// instance: 3 copies, 2 of them in folder 2.
		db.insertReleases(Arrays.asList(copy(12, 101, 2), copy(13, 100, 2)));

		assertEquals(2, db.countFolders());
		assertEquals(3, db.countReleases());
		assertEquals(2, db.countReleasesInFolder(2));
		assertEquals(Arrays.asList(12, 13), instances(db.getReleasesByFolderName("Rock'n'Roll")));
		assertEquals(Arrays.asList(11, 13), instances(db.getReleasesByReleaseId(100)));
		CollectionItem read = (CollectionItem) db.getReleasesByReleaseId(101).get(0);
		assertEquals(2, read.folderId);
		assertEquals("Title 101", read.title);
		assertEquals(1999, read.year);

		// Move copy 13 to folder 1 as ChangeFolderTask does: drop its row and link, save it again.
		deleteRows(db, "release_id = ? AND instance_id = ?", "100", "13");
		db.deleteReleaseFoldersByInstanceId(13);
		db.insertRelease(copy(13, 100, 1));
		// Only 12 is left in Rock'n'Roll, and 13 now sits with 11 in Uncategorized.
		assertEquals(Arrays.asList(12), instances(db.getReleasesByFolderName("Rock'n'Roll")));
		assertEquals(Arrays.asList(11, 13), instances(db.getReleasesByFolderName("Uncategorized")));

		// Remove copy 11 as DeleteInstanceResultRunnable does.
		deleteRows(db, "instance_id = ?", "11");
		db.deleteReleaseFoldersByInstanceId(11);
		// Of the three copies, 12 and 13 remain.
		assertEquals(2, db.countReleases());
		assertEquals(Arrays.asList(13), instances(db.getReleasesByFolderName("Uncategorized")));

		// A new load clears everything first.
		db.deleteAllReleases();
		db.deleteAllReleaseFolders();
		db.deleteAllFolders();
		assertEquals(0, db.countReleases());
		assertEquals(0, db.countFolders());
		assertTrue(db.getAllFolders().isEmpty());
		db.close();
	}

	@Test
	public void raisedVersionsRebuildTheTables() {
		// onUpgrade as a newer version of the app runs it on an installed one: the tables come back empty.
		CollectionDatabase collection = new CollectionDatabase(RuntimeEnvironment.getApplication());
		collection.insertFolders(Arrays.asList(folder(1, "Uncategorized")));
		collection.insertRelease(copy(11, 100, 1));
		// onUpgrade is called directly, with old version 1 and new version 2.
		collection.onUpgrade(collection.getWritableDatabase(), 1, 2);
		assertEquals(0, collection.countReleases());
		assertEquals(0, collection.countFolders());
		// The rebuilt tables accept rows again.
		collection.insertRelease(copy(12, 101, 1));
		assertEquals(1, collection.countReleases());
		collection.close();

		WantlistDatabase wantlist = new WantlistDatabase(RuntimeEnvironment.getApplication());
		// A WantlistItem holding only its defaults must still be storable.
		wantlist.saveWantlist(Arrays.asList(new WantlistItem()));
		wantlist.onUpgrade(wantlist.getWritableDatabase(), 1, 2);
		assertEquals(0, wantlist.getCount());
		wantlist.close();
	}

	@Test
	public void wantlistKeepsWantsInTheOrderAdded() {
		WantlistDatabase db = new WantlistDatabase(RuntimeEnvironment.getApplication());
		WantlistItem first = new WantlistItem();
		first.releaseId = 200;
		first.title = "B";
		first.year = 1999;
		first.rating = 4;
		WantlistItem second = new WantlistItem();
		second.releaseId = 201;
		second.title = "A";
		db.saveWantlist(Arrays.asList(first, second));

		assertEquals(2, db.getCount());
		List wants = db.getWantlist();
		WantlistItem read = (WantlistItem) wants.get(0);
		assertEquals(200, read.releaseId);
		assertEquals("B", read.title);
		assertEquals(1999, read.year);
		assertEquals(4, read.rating);
		// Row ids follow the order saved, which the "Added" sort relies on.
		assertTrue(read.id < ((WantlistItem) wants.get(1)).id);

		// clear empties the store, ready for a new load.
		db.clear();
		assertEquals(0, db.getCount());
		db.close();
	}
}
