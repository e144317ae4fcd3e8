/*
 * Runs on the UI thread once the wantlist PUT has finished. On a 201 it marks the release as
 * wanted, takes over the collection rating if there is one, writes one row to the local wantlist
 * table, switches the button to its remove state and shows the rating bar. Any other status,
 * including the -1 from a failed request, only shows an error toast.
 */
package com.cydario.app;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import com.cydario.app.models.WantlistItem;
import com.cydario.app.utils.WantlistDatabase;

import org.apache.http.HttpStatus;

final class AddToWantlistResultRunnable implements Runnable {

	final AddToWantlistTask	task;
	final Integer			result;

	AddToWantlistResultRunnable(final AddToWantlistTask task, final Integer result) {
		this.task = task;
		this.result = result;
	}

	@Override
	public void run() {
		// Hide progress bar
		task.activity.dismissLoadingDialog();

		// Here the Integer is unboxed and compared with 201. A failed request gives -1 and goes to
		// the else branch.
		if (result == HttpStatus.SC_CREATED) {
			// inWantlist is set on the wantlist path here, which the rating and collection
			// code then read.
			task.activity.inWantlist = true;

			if (task.activity.inCollection) {
				// Both lists then hold the same rating. For example, a copy rated 4 in the
				// collection makes the new want 4 as well.
				task.activity.wantItem.rating = task.activity.collectionItem.rating;
			}

			// Add to Wantlist database and let user know
			final WantlistDatabase database = task.activity.wantlistDatabase;
			final WantlistItem wantItem = task.activity.wantItem;
			final SQLiteDatabase writableDatabase = database.getWritableDatabase();
			final ContentValues values = new ContentValues();
			// Each key must match a column name in the wantlist table. Boxed ints are used because
			// ContentValues.put needs an object.
			values.put("release_id", Integer.valueOf(wantItem.releaseId));
			values.put("artist", wantItem.artist);
			values.put("title", wantItem.title);
			values.put("label", wantItem.label);
			values.put("catNo", wantItem.catNo);
			values.put("format", wantItem.format);
			values.put("year", Integer.valueOf(wantItem.year));
			values.put("rating", Integer.valueOf(wantItem.rating));
			values.put("notes", wantItem.notes);
			values.put("thumb_url", wantItem.thumbUrl);
			values.put("resource_url", wantItem.resourceUrl);
			writableDatabase.insert("wantlist", null, values);
			// The handle is closed right after this single insert, so nothing else may still be
			// using it.
			writableDatabase.close();

			Toast.makeText(task.activity.getApplicationContext(), "Added to Wantlist", Toast.LENGTH_SHORT).show();

			task.activity.addWantlistButton.setBackgroundResource(R.drawable.want_button_remove);
			task.activity.addWantlistButton.setText(R.string.remove_wantlist);
			task.activity.addWantlistButton.setTextColor(AppController.getInstance().getResources().getColor(R.color.white));
			task.activity.addWantlistButton.setTag("REMOVE");

			// Set rating bar active and show the Wantlist rating
			task.activity.ratingBar.setVisibility(View.VISIBLE);
			// The bar now shows the want's rating, which is the collection rating when the release
			// is in both lists.
			task.activity.ratingBar.setProgress(task.activity.wantItem.rating);
		} else {
			Toast.makeText(task.activity.getApplicationContext(), "Error adding release. Try again", Toast.LENGTH_SHORT).show();
		}
	}

}
