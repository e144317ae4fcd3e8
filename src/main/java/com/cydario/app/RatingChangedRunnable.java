package com.cydario.app;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.cydario.app.utils.CollectionDatabase;
import com.cydario.app.utils.WantlistDatabase;

import org.apache.http.HttpStatus;

/**
 * Applies a finished rating change to the in-memory items and local tables, then shows a toast.
 */
final class RatingChangedRunnable implements Runnable
{
final RatingChangeTask task;
final Integer result;

RatingChangedRunnable(RatingChangeTask task, Integer result)
{
this.task=task;
this.result=result;
}

@Override
public final void run()
{
this.task.activity.dismissLoadingDialog();

// Unboxes result, so a null status would throw here.
if(this.result==HttpStatus.SC_OK || this.result==HttpStatus.SC_NO_CONTENT){
//this is a release

//if in collection
if(this.task.activity.inCollection){
//set in stored in-memory collection item then update
this.task.activity.collectionItem.rating=Integer.valueOf(this.task.rating);

//updates the rating for this release in local DB as well
final CollectionDatabase releaseDb=this.task.activity.collectionDatabase;
// The release id is taken from collectionItem in both branches.
final int releaseId=this.task.activity.collectionItem.releaseId;
// Integer.valueOf throws NumberFormatException if the stored rating is not a whole number.
final int newRating=Integer.valueOf(this.task.rating);
final SQLiteDatabase db=releaseDb.getWritableDatabase();
final ContentValues values=new ContentValues();
values.put("rating", Integer.valueOf(newRating));
// The id is an int, so concatenating it into the where clause yields only digits.
db.update("release", values, "release_id="+releaseId, null);
// Each branch opens and closes its own writable handle.
db.close();
}

//if in wantlist
if(this.task.activity.inWantlist){
//set in stored in-memory want item then update
this.task.activity.wantItem.rating=Integer.valueOf(this.task.rating);

//updates rating for this release in local DB as well
final WantlistDatabase wantDb=this.task.activity.wantlistDatabase;
// The id comes from collectionItem here too, so the collection item must be set when this branch
// runs.
final int releaseId=this.task.activity.collectionItem.releaseId;
final int newRating=Integer.valueOf(this.task.rating);
final SQLiteDatabase db=wantDb.getWritableDatabase();
final ContentValues values=new ContentValues();
values.put("rating", Integer.valueOf(newRating));
db.update("wantlist", values, "release_id="+releaseId, null);
db.close();
}
	
Toast.makeText(this.task.activity.getApplicationContext(),
"Rating changed", Toast.LENGTH_SHORT).show();
}else{
Toast.makeText(this.task.activity.getApplicationContext(),
"Error changing rating. Try again", Toast.LENGTH_SHORT).show();
}
}
}
