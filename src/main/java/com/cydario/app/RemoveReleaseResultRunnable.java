/*
 * Applies the outcome of a wantlist removal on the UI thread. It first closes the loading dialog.
 * On HTTP 204 it marks the release as out of the wantlist, deletes its row from the local wantlist
 * table and turns the button back into an "add" button tagged ADD. Any other status, including the
 * -1 that RemoveReleaseTask returns on failure, only shows an error toast.
 */
package com.cydario.app;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.cydario.app.models.WantlistItem;
import com.cydario.app.utils.WantlistDatabase;

import org.apache.http.HttpStatus;

final class RemoveReleaseResultRunnable implements Runnable
{
final RemoveReleaseTask task;
final Integer result;

RemoveReleaseResultRunnable(RemoveReleaseTask task, Integer result)
{
this.task = task;
this.result = result;
}

@Override
public final void run()
{
this.task.activity.dismissLoadingDialog();

// Only 204 No Content counts as success here; every other code, 200 included, goes to the else
// branch.
if(this.result==HttpStatus.SC_NO_CONTENT){
this.task.activity.inWantlist=false;

//removes from local wantlist database
final WantlistDatabase wantDb=this.task.activity.wantlistDatabase;
final WantlistItem item=this.task.activity.wantItem;
final SQLiteDatabase db=wantDb.getWritableDatabase();
// The release id is bound as a query argument, and the database is closed right after the delete.
db.delete("wantlist", "release_id = ?", new String[]{String.valueOf(item.releaseId)});
db.close();

Toast.makeText(this.task.activity.getApplicationContext(),
"Removed from Wantlist", Toast.LENGTH_SHORT).show();

//set layouts
this.task.activity.addWantlistButton.setBackgroundResource(R.drawable.want_button_add);
this.task.activity.addWantlistButton.setText(R.string.add_wantlist);
this.task.activity.addWantlistButton.setTextColor(AppController.getInstance().getResources().getColor(R.color.black));
this.task.activity.addWantlistButton.setTag("ADD");

// The rating bar is hidden only if the release is not in the collection either.
if(!this.task.activity.inCollection)
this.task.activity.ratingBar.setVisibility(View.GONE);
}else{
//any other status code or the request failed
Toast.makeText(this.task.activity.getApplicationContext(),
"Error removing release. Try again", Toast.LENGTH_SHORT).show();
}
}
}
