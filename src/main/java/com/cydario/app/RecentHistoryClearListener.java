/*
 * On OK, empties the recent-history table through a new RecentHistoryDatabase helper and then
 * confirms with a toast.
 */
package com.cydario.app;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.cydario.app.utils.RecentHistoryDatabase;

final class RecentHistoryClearListener implements DialogInterface.OnClickListener 
{
	private final RecentHistoryDialog dialog;
	
	RecentHistoryClearListener(RecentHistoryDialog dialog)
	{
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) 
	{
		RecentHistoryDatabase rdb = new RecentHistoryDatabase(AppController.getInstance().getApplicationContext());
	    SQLiteDatabase database = rdb.getWritableDatabase();
	    
	    // TRUNCATE
	    database.delete("recent", null, null);
	    // Passing null where-arguments to delete removes every row of "recent". Each click opens
	    // its own database and helper, so both are closed here.
	    database.close();
	    rdb.close();
	    
	    Toast.makeText(AppController.getInstance().getApplicationContext(), "Recent history cleared", Toast.LENGTH_SHORT).show();
	}
}
