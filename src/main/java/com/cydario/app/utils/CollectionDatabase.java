/*
 * Keeps a local SQLite copy of a user's collection in three tables: release rows, folder rows, and
 * release_folder rows that link a release's instance_id to a folder id. Each public method opens
 * the database through the helper, runs one query or a batch of inserts, and closes it again.
 * Release inserts also write the matching link row, which is what getReleasesByFolderName joins
 * on, so folders must be inserted before those lookups return anything. Reads map cursor columns
 * by position, so the column order in onCreate has to stay in step with every reader.
 */
package com.cydario.app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydario.app.models.CollectionItem;
import com.cydario.app.model.CollectionFolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CollectionDatabase extends SQLiteOpenHelper
{
	private static final String TAG = CollectionDatabase.class.getSimpleName();

	//Database Version
	private static final int DATABASE_VERSION = 1;

	// Database name
	private static final String DATABASE_NAME = "userCollection.db";

	// the name of the release table
	private static final String RELEASE_TABLE_NAME = "release";

	// the name of the folder table
	private static final String FOLDER_TABLE_NAME = "folder";

	//the name of the release_folder table
	private static final String RELEASE_FOLDER_TABLE_NAME = "release_folder";

	// Table Columns
	private static final String KEY_ID = "id";
	private static final String KEY_INSTANCE_ID = "instance_id";
	private static final String KEY_RELEASE_ID = "release_id";
	private static final String KEY_FOLDER_ID = "folder_id";
	private static final String KEY_RATING = "rating";
	private static final String KEY_ARTIST = "artist";
	private static final String KEY_TITLE = "title";
	private static final String KEY_LABEL = "label";
	private static final String KEY_FORMAT = "format";
	private static final String KEY_CATNO = "catNo";
	private static final String KEY_YEAR = "year";
	private static final String KEY_THUMB_URL = "thumb_url";
	private static final String KEY_RESOURCE_URL = "resource_url";
	private static final String KEY_COUNT = "count";
	private static final String KEY_NAME = "name";
	/**
	 * Link-table column holding a release row's instance_id, not its id.
	 */
	private static final String KEY_RELEASE_INSTANCE_ID = "release_instance_id";

	/**
	 * Schema version 1; raising DATABASE_VERSION makes the helper call onUpgrade, which discards
	 * all stored rows.
	 */
	public CollectionDatabase(Context context)
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * Adds one link row. It leaves the database open because its callers still hold the handle the
	 * helper returns and close it themselves.
	 */
	private void insertReleaseFolder(long instanceId, int folderId)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_RELEASE_INSTANCE_ID, instanceId);

		values.put(KEY_FOLDER_ID, folderId);

		db.insert(RELEASE_FOLDER_TABLE_NAME, null, values);
	}

	/**
	 * Counts release rows whose own folder_id column matches, using the row count of a full SELECT
	 * rather than the link table; the result is zero when none match.
	 */
	public final int countReleasesInFolder(int folderId)
	{
		String countQuery = "SELECT * FROM " + RELEASE_TABLE_NAME + " WHERE " + 
				KEY_FOLDER_ID + " = '" + folderId + "'";

		int count = 0;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		count = cursor.getCount();
		cursor.close();
		db.close();

		return count;
	}

	/**
	 * Returns every release row as a CollectionItem, or an empty list for an empty table. Indices
	 * 0 to 12 follow the column order in onCreate: id, instance_id, release_id, folder_id, rating,
	 * artist, title, label, catNo, year, thumb_url, resource_url, format.
	 */
	public final List getAllReleases()
	{
		List releasesList = new ArrayList<CollectionItem>();

		SQLiteDatabase db = this.getWritableDatabase();

		String query = "SELECT * FROM " + RELEASE_TABLE_NAME;

		Cursor cursor = db.rawQuery(query, null);

		if(cursor.moveToFirst()) {
			do
			{
				CollectionItem releaseitem = new CollectionItem();

				releaseitem.id = cursor.getInt(0);
				releaseitem.instanceId = cursor.getInt(1);
				releaseitem.releaseId = cursor.getInt(2);
				releaseitem.folderId = cursor.getInt(3);
				releaseitem.rating = cursor.getInt(4);
				releaseitem.artist = cursor.getString(5);
				releaseitem.title = cursor.getString(6);
				releaseitem.label = cursor.getString(7);
				releaseitem.catNo = cursor.getString(8);
				releaseitem.year = cursor.getInt(9);
				releaseitem.thumbUrl = cursor.getString(10);
				releaseitem.resourceUrl = cursor.getString(11);
				releaseitem.format = cursor.getString(12);

				releasesList.add(releaseitem);

			}while(cursor.moveToNext());
		}

		cursor.close();
		db.close(); 

		return releasesList;
	}

	/**
	 * Several rows can share one release_id, one per instance, so the list may hold more than one
	 * item. The column mapping is the same as in getAllReleases.
	 */
	public final List getReleasesByReleaseId(long releaseid)
	{
		List releasesList = new ArrayList<CollectionItem>();

		SQLiteDatabase db = this.getWritableDatabase();

		String query = "SELECT * FROM " + RELEASE_TABLE_NAME +
				" WHERE " + KEY_RELEASE_ID + " = " + releaseid;

		Cursor cursor = db.rawQuery(query, null);

		if(cursor.moveToFirst()) {
			do
			{
				CollectionItem releaseitem = new CollectionItem();

				releaseitem.id = cursor.getInt(0);
				releaseitem.instanceId = cursor.getInt(1);
				releaseitem.releaseId = cursor.getInt(2);
				releaseitem.folderId = cursor.getInt(3);
				releaseitem.rating = cursor.getInt(4);
				releaseitem.artist = cursor.getString(5);
				releaseitem.title = cursor.getString(6);
				releaseitem.label = cursor.getString(7);
				releaseitem.catNo = cursor.getString(8);
				releaseitem.year = cursor.getInt(9);
				releaseitem.thumbUrl = cursor.getString(10);
				releaseitem.resourceUrl = cursor.getString(11);
				releaseitem.format = cursor.getString(12);

				releasesList.add(releaseitem);

			}while(cursor.moveToNext());
		}

		cursor.close();
		db.close(); 

		return releasesList;
	}

	public final List getReleasesByFolderName(String folderName)
	{
		List releasesList = new ArrayList<CollectionItem>();

		// The release table is listed first, so SELECT * puts its 13 columns at indices 0 to 12
		// and the folder and link columns after them, which the loop ignores. A release appears
		// once for each link row that reaches a folder with this name, so duplicate links or
		// folder names repeat it.
		String query = "SELECT * FROM " + RELEASE_TABLE_NAME + " tr" + ", " + FOLDER_TABLE_NAME + " tf" + ", "
						+ RELEASE_FOLDER_TABLE_NAME + " trf" +" WHERE " + "tf." + KEY_NAME + " = ?"
						+ " AND tf." + KEY_ID + " = " + "trf." + KEY_FOLDER_ID +
						" AND tr." + KEY_INSTANCE_ID + " = " + "trf." + KEY_RELEASE_INSTANCE_ID;

		SQLiteDatabase db = this.getReadableDatabase();

		// The name is bound as an argument; String.valueOf turns a null name into the text null,
		// which then matches a folder of that name.
		Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(folderName)});

		if(cursor.moveToFirst()) {
			do
			{
				CollectionItem releaseitem = new CollectionItem();

				releaseitem.id = cursor.getInt(0);
				releaseitem.instanceId = cursor.getInt(1);
				releaseitem.releaseId = cursor.getInt(2);
				releaseitem.folderId = cursor.getInt(3);
				releaseitem.rating = cursor.getInt(4);
				releaseitem.artist = cursor.getString(5);
				releaseitem.title = cursor.getString(6);
				releaseitem.label = cursor.getString(7);
				releaseitem.catNo = cursor.getString(8);
				releaseitem.year = cursor.getInt(9);
				releaseitem.thumbUrl = cursor.getString(10);
				releaseitem.resourceUrl = cursor.getString(11);
				releaseitem.format = cursor.getString(12);

				releasesList.add(releaseitem);

			}while(cursor.moveToNext());
		}

		cursor.close();
		db.close(); 

		return releasesList;
	}

	/**
	 * The id column is left out, so SQLite assigns the primary key. The release row and the link
	 * row go in as two separate inserts. Because insert returns -1 instead of throwing on failure,
	 * a link row is added even if the release row was rejected.
	 */
	public final void insertRelease(CollectionItem releaseitem)
	{	
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put(KEY_INSTANCE_ID, releaseitem.instanceId);
		values.put(KEY_RELEASE_ID, releaseitem.releaseId);
		values.put(KEY_FOLDER_ID, releaseitem.folderId);
		values.put(KEY_RATING, releaseitem.rating);
		values.put(KEY_ARTIST, releaseitem.artist);
		values.put(KEY_TITLE, releaseitem.title);
		values.put(KEY_LABEL, releaseitem.label);
		values.put(KEY_CATNO, releaseitem.catNo);
		values.put(KEY_YEAR, releaseitem.year);
		values.put(KEY_FORMAT, releaseitem.format);
		values.put(KEY_THUMB_URL, releaseitem.thumbUrl);
		values.put(KEY_RESOURCE_URL, releaseitem.resourceUrl);

		db.insert(RELEASE_TABLE_NAME, null, values);

		long instanceId = releaseitem.instanceId;
		int folderId = releaseitem.folderId;

		insertReleaseFolder(instanceId, folderId);

		db.close();
	}

	/**
	 * Does the same as insertRelease for each item, closing the database once after the loop; an
	 * empty list opens and closes it without writing. Items must be CollectionItem or the cast
	 * throws.
	 */
	public final void insertReleases(List releases)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		Iterator iterator = releases.iterator();

		while(iterator.hasNext())
		{
			CollectionItem releaseitem = (CollectionItem) iterator.next();

			ContentValues values = new ContentValues();

			values.put(KEY_INSTANCE_ID, releaseitem.instanceId);
			values.put(KEY_RELEASE_ID, releaseitem.releaseId);
			values.put(KEY_FOLDER_ID, releaseitem.folderId);
			values.put(KEY_RATING, releaseitem.rating);
			values.put(KEY_ARTIST, releaseitem.artist);
			values.put(KEY_TITLE, releaseitem.title);
			values.put(KEY_LABEL, releaseitem.label);
			values.put(KEY_CATNO, releaseitem.catNo);
			values.put(KEY_FORMAT, releaseitem.format);
			values.put(KEY_YEAR, releaseitem.year);
			values.put(KEY_THUMB_URL, releaseitem.thumbUrl);
			values.put(KEY_RESOURCE_URL, releaseitem.resourceUrl);

			db.insert(RELEASE_TABLE_NAME, null, values);

			long instanceId = releaseitem.instanceId;
			int folderId = releaseitem.folderId;

			insertReleaseFolder(instanceId, folderId);
		}
		db.close();
	}

	/**
	 * Counts all release rows by reading the size of a full SELECT cursor.
	 */
	public final int countReleases()
	{
		String countQuery = "SELECT * FROM " + RELEASE_TABLE_NAME;

		int count = 0;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		count = cursor.getCount();
		cursor.close();
		db.close();

		return count;
	}

	/**
	 * Removes only the link rows for this instance; the release row stays but no longer shows up
	 * in folder-name lookups.
	 */
	public final void deleteReleaseFoldersByInstanceId(int instanceId)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		db.delete(RELEASE_FOLDER_TABLE_NAME, KEY_RELEASE_INSTANCE_ID + " = ?", 
				new String[]{String.valueOf(instanceId)});
		
		db.close();
	}

	/**
	 * Folder ids are written explicitly as the primary key, so a folder whose id is already stored
	 * fails to insert; insert returns -1 and the loop goes on with the next folder.
	 */
	public final void insertFolders(List folders)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		Iterator iterator = folders.iterator();

		while(iterator.hasNext())
		{
			CollectionFolder foldersitem = (CollectionFolder) iterator.next();

			ContentValues values = new ContentValues();

			values.put(KEY_ID, foldersitem.id);
			values.put(KEY_COUNT, foldersitem.count);
			values.put(KEY_NAME, foldersitem.name);
			values.put(KEY_RESOURCE_URL, foldersitem.resourceUrl);

			db.insert(FOLDER_TABLE_NAME, null, values);

		}
		db.close();
	}

	/**
	 * Clears the release table only; link rows and folders are cleared by their own methods.
	 */
	public final void deleteAllReleases()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(RELEASE_TABLE_NAME, null, null);
		db.close();
	}

	public final int countFolders()
	{
		String countQuery = "SELECT * FROM " + FOLDER_TABLE_NAME;

		int count = 0;

		SQLiteDatabase db = this.getReadableDatabase();
		Cursor cursor = db.rawQuery(countQuery, null);
		count = cursor.getCount();
		cursor.close();
		db.close();

		return count;
	}

	/**
	 * Indices 0 to 3 follow the folder table's columns: id, count, name, resource_url. An empty
	 * table gives an empty list.
	 */
	public final List getAllFolders()
	{
		List foldersList = new ArrayList<CollectionFolder>();

		SQLiteDatabase db = this.getWritableDatabase();

		String query = "SELECT * FROM " + FOLDER_TABLE_NAME;

		Cursor cursor = db.rawQuery(query, null);

		if (cursor.moveToFirst()) {
			do
			{
				CollectionFolder foldersitem = new CollectionFolder();

				foldersitem.id = cursor.getInt(0);
				foldersitem.count = cursor.getInt(1);
				foldersitem.name = cursor.getString(2);
				foldersitem.resourceUrl = cursor.getString(3);

				foldersList.add(foldersitem);

			}while(cursor.moveToNext());
		}
		cursor.close();
		db.close(); 
		return foldersList;
	}

	public final void deleteAllFolders()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(FOLDER_TABLE_NAME, null, null);
		db.close();
	}

	public final void deleteAllReleaseFolders()
	{
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(RELEASE_FOLDER_TABLE_NAME, null, null);
		db.close();
	}

	/**
	 * Runs when the database file is first created. The column order here fixes the cursor indices
	 * every reader uses, so a new column belongs at the end or the readers must shift.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) 
	{

		String CREATE_TABLE = "CREATE TABLE " + RELEASE_TABLE_NAME + "(" + KEY_ID + 
				" INTEGER PRIMARY KEY," + KEY_INSTANCE_ID 
				+ " INTEGER," + KEY_RELEASE_ID + " INTEGER," + KEY_FOLDER_ID + " INTEGER," + KEY_RATING 
				+ " INTEGER," 
				+ KEY_ARTIST + " TEXT," 
				+ KEY_TITLE + " TEXT," 
				+ KEY_LABEL + " TEXT," 
				+ KEY_CATNO + " TEXT," 
				+ KEY_YEAR + " INTEGER," 
				+ KEY_THUMB_URL + " TEXT," 
				+ KEY_RESOURCE_URL + " TEXT,"
				+ KEY_FORMAT + " TEXT)";

		db.execSQL(CREATE_TABLE);

		String CREATE_FOLDER_TABLE = "CREATE TABLE " + FOLDER_TABLE_NAME + "(" + KEY_ID + 
				" INTEGER PRIMARY KEY," + KEY_COUNT + " INTEGER," + KEY_NAME + " TEXT," + KEY_RESOURCE_URL
				+ " TEXT)";

		db.execSQL(CREATE_FOLDER_TABLE);

		// In the link table SQLite assigns the id; the other two columns carry a release
		// instance_id and a folder id.
		String CREATE_RELEASE_FOLDER_TABLE ="CREATE TABLE " + RELEASE_FOLDER_TABLE_NAME + "(" + 
				KEY_ID + " INTEGER PRIMARY KEY," + KEY_RELEASE_INSTANCE_ID + " INTEGER," + 
				KEY_FOLDER_ID + " INTEGER)";

		db.execSQL(CREATE_RELEASE_FOLDER_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Drops all three tables and recreates them empty, so an upgrade loses every stored
		// release, folder and link.
		db.execSQL("DROP TABLE IF EXISTS " + RELEASE_TABLE_NAME);

		db.execSQL("DROP TABLE IF EXISTS " + FOLDER_TABLE_NAME);

		db.execSQL("DROP TABLE IF EXISTS " + RELEASE_FOLDER_TABLE_NAME);

		// Create the tables again
		onCreate(db);

	}
}
