package com.cydario.app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydario.app.model.ResourceKey;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores recently viewed entries in the "recent" table. Its version is 1, and onUpgrade runs only
 * when that number is raised.
 */
public final class RecentHistoryDatabase extends SQLiteOpenHelper {	

	public RecentHistoryDatabase(Context context) {
		super(context, "recentHistory.db", null, 1);
	}

	/*
	 * Get the recent history entries.
	 */
	public final List getRecentHistory() {
		List<ResourceKey> items = new ArrayList<ResourceKey>();

		SQLiteDatabase db = this.getWritableDatabase();

		// Select all Query
		String selectQuery = "SELECT * FROM " + "recent";

		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through rows and adding result to list
		if (cursor.moveToFirst()) {
			do {
				ResourceKey item = new ResourceKey();
				// Columns are read by position in table order: id, type, name, thumb_url,
				// resource_url, resource_id, time_stamp. They land in the ResourceKey fields below
				// in that order.
				item.id = Integer.parseInt(cursor.getString(0));
				// A null type throws, because toLowerCase is called on it directly.
				item.type = cursor.getString(1).toLowerCase();
				item.name = cursor.getString(2);
				item.thumbUrl = cursor.getString(3);
				item.resourceUrl = cursor.getString(4);
				item.resourceId = cursor.getString(5);
				item.timeStamp = cursor.getString(6);

				// adding item to list
				items.add(item);
			} while (cursor.moveToNext());
		}

		// This method closes the cursor but leaves the database open.
		cursor.close();

		// return items list
		return items;
	}

	/*
	 * Add a new recent history entry.
	 */
	public final void addRecent(ResourceKey item) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();

		values.put("type", item.type);
		values.put("name", item.name);
		values.put("thumb_url", item.thumbUrl);
		values.put("resource_url", item.resourceUrl);
		values.put("resource_id", item.resourceId);
		values.put("time_stamp", item.timeStamp);

		db.insert("recent", null, values);

		// only keep the latest 500
		db.delete("recent", "id NOT IN (SELECT id FROM recent ORDER BY id DESC LIMIT 500)", null);

		db.close(); // Closing database connection
	}

	// creating tables
	@Override
	public final void onCreate(SQLiteDatabase db) {
		String CREATE_RECENT_TABLE = "CREATE TABLE recent(id INTEGER PRIMARY KEY," +
				"type TEXT,name TEXT,thumb_url TEXT,resource_url TEXT,resource_id TEXT," +
				"time_stamp TEXT)";

		db.execSQL(CREATE_RECENT_TABLE);
	}

	// upgrading db
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// delete tables if they exist
		db.execSQL("DROP TABLE IF EXISTS " + "recent");

		// re-create tables
		onCreate(db);
	}
}
