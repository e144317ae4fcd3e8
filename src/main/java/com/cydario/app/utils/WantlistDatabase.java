/*
 * Keeps a wantlist in the "wantlist" table of userWantlist.db: saveWantlist inserts rows,
 * getWantlist reads them all back as WantlistItem objects, getCount counts them and clear deletes
 * them. Each of these four methods opens the database itself and closes it before returning.
 * onCreate builds the table on first open; onUpgrade drops and recreates it, losing every saved
 * row, when the version given to the constructor rises.
 */
package com.cydario.app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cydario.app.models.WantlistItem;

import java.util.ArrayList;
import java.util.List;

public class WantlistDatabase extends SQLiteOpenHelper {  
  private static final String TAG = WantlistDatabase.class.getSimpleName();
  
  public WantlistDatabase(Context context) {
    // Version 1 is passed here; raising it runs onUpgrade, which discards the stored wantlist.
    super(context, "userWantlist.db", null, 1);
  }
  
  public final List getWantlist() {  	  	
  	List<WantlistItem> items = new ArrayList<WantlistItem>();

  	SQLiteDatabase db = this.getWritableDatabase();

  	// Select All Query
  	String selectQuery = "SELECT * FROM " + "wantlist";

  	Cursor cursor = db.rawQuery(selectQuery, null);

  	// looping through rows and adding result to list
  	if (cursor.moveToFirst()) {
  		do {
  			WantlistItem item = new WantlistItem();
  			// Columns are read by position in onCreate's order, 0 id through 11 resource_url;
  			// reordering the columns there breaks this mapping.
  			item.id = Integer.parseInt(cursor.getString(0));
  			item.releaseId = Integer.parseInt(cursor.getString(1));
  			item.artist = cursor.getString(2);
  			item.title = cursor.getString(3);
  			item.label = cursor.getString(4);
  			item.catNo = cursor.getString(5);
  			item.format = cursor.getString(6);
  			// Integer columns are read as strings and parsed, so a NULL year or rating yields a
  			// null string and parseInt throws NumberFormatException.
  			item.year = Integer.parseInt(cursor.getString(7));
  			item.rating = Integer.parseInt(cursor.getString(8));
  			item.notes = cursor.getString(9);
  			item.thumbUrl = cursor.getString(10);
  			item.resourceUrl = cursor.getString(11);

  			// adding item to list
  			items.add(item);
  		} while (cursor.moveToNext());
  	}

  	cursor.close();
  	db.close();

  	// return items list
  	return items;
  }

  /**
   * Only appends: saving the same list twice stores every row twice, so replacing the stored list
   * requires clear() first.
   */
  public final void saveWantlist(List wantlist) {
  	SQLiteDatabase db = this.getWritableDatabase();

  	for (WantlistItem item : (List<WantlistItem>) wantlist) {      
  		ContentValues values = new ContentValues();

  		// The item's own id is not stored; SQLite assigns each new row a fresh id.
  		values.put("release_id", item.releaseId);
  		values.put("artist", item.artist);
  		values.put("title", item.title);
  		values.put("label", item.label);
  		values.put("catNo", item.catNo);
  		values.put("format", item.format);
  		values.put("year", item.year);
  		values.put("rating", item.rating);
  		values.put("notes", item.notes);
  		values.put("thumb_url", item.thumbUrl);
  		values.put("resource_url", item.resourceUrl);

  		// Each insert commits on its own outside any transaction, so a failure partway leaves the
  		// earlier rows saved.
  		db.insert("wantlist", null, values);
  	}

  	db.close(); // Closing database connection    
  }

  public final int getCount() {
    SQLiteDatabase db = getReadableDatabase();
    Cursor cursor = db.rawQuery("SELECT * FROM " + "wantlist", null);   
    int count = cursor.getCount();
    cursor.close();
    db.close();
    return count;
  }
  
  public final void clear() {
    SQLiteDatabase db = this.getWritableDatabase();
    // A null where clause deletes every row while keeping the table.
    db.delete("wantlist", null, null);
    db.close();
  }
  
  // creating tables
  @Override
  public void onCreate(SQLiteDatabase db) {
    // id INTEGER PRIMARY KEY aliases SQLite's rowid, which is why it fills in automatically when
    // saveWantlist omits it.
    String CREATE_WANTLIST_TABLE = "CREATE TABLE wantlist(id INTEGER PRIMARY KEY, " +
    																"release_id INTEGER," +
                                    "artist TEXT," +
                                    "title TEXT," +
                                    "label TEXT," +
                                    "catNo TEXT," +
                                    "format TEXT," +
                                    "year INTEGER," +
                                    "rating INTEGER," +
                                    "notes TEXT," +
                                    "thumb_url TEXT," +
                                    "resource_url TEXT)";

    db.execSQL(CREATE_WANTLIST_TABLE);
  }

  // upgrading db
  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    // delete tables if they exist
    db.execSQL("DROP TABLE IF EXISTS " + "wantlist");

    // re-create tables
    onCreate(db);
  }
}
