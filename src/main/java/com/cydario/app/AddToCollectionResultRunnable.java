package com.cydario.app;

import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cydario.app.parcelable.ParcelableUserCollectionHolder;

import org.apache.http.HttpStatus;

/**
 * Applies the outcome of adding to the collection on the UI thread.
 */
final class AddToCollectionResultRunnable implements Runnable {

	final AddToCollectionTask	task;
	/**
	 * This is compared with an int constant, so it is unboxed there and must not be null.
	 */
	final Integer			result;

	AddToCollectionResultRunnable(final AddToCollectionTask task, final Integer result) {
		this.task = task;
		this.result = result;
	}

	/**
	 * Must run on the UI thread because it touches views, dialogs and toasts.
	 */
	@Override
	public void run() {
		// Hide progress bar
		task.activity.dismissLoadingDialog();

		// Only HTTP 201 counts as success; every other status, including -1, shows the error
		// toast.
		if (result == HttpStatus.SC_CREATED) {
			// The release is now in the collection, so the rating bar rates this copy
			task.activity.markInCollection();

			// If exists in Wantlist with rating, set collection rating to
			// equal Wantlist rating
			if (task.activity.inWantlist) {
				// Copied before insertRelease, so the stored row and the rating bar both carry the
				// wantlist rating.
				task.activity.collectionItem.rating = task.activity.wantItem.rating;
			}

			// Add to collection database and let user know
			task.activity.collectionDatabase.insertRelease(task.activity.collectionItem);

			Toast.makeText(task.activity.getApplicationContext(), "Added to Collection", Toast.LENGTH_SHORT).show();

			// The background, label, colour and tag switch to the remove state together.
			task.activity.addCollectionButton.setBackgroundResource(R.drawable.collection_button_remove);
			// The label is prefixed with a plus-minus sign and a non-breaking space.
			final String btnText = "\u00B1\u00A0" + task.activity.getResources().getString(R.string.remove_collection);
			task.activity.addCollectionButton.setText(btnText);
			task.activity.addCollectionButton.setTextColor(AppController.getInstance().getResources().getColor(R.color.white));
			// The tag "REMOVE" marks the button's next action.
			task.activity.addCollectionButton.setTag("REMOVE");

			// Set rating bar visible
			task.activity.ratingBar.setVisibility(View.VISIBLE);

			// Show the collection rating
			task.activity.ratingBar.setProgress(task.activity.collectionItem.rating);

			// Show the collection instances dialog
			FragmentManager fm = task.activity.getFragmentManager();
			CollectionInstancesDialog iDialog = new CollectionInstancesDialog();
			Bundle b = new Bundle();

			b.putInt("Release Id", task.activity.collectionItem.releaseId);
			// The holder is built after the rating copy, so the dialog gets the final rating.
			b.putParcelable("ParcelableReleaseHolder", new ParcelableUserCollectionHolder(task.activity.collectionItem));
			iDialog.setArguments(b);

			iDialog.show(fm, "collectionIstances");
		} else {
			// Any status other than 201 lands here, including -1 from a request that threw.
			Toast.makeText(task.activity.getApplicationContext(), "Error adding release to Collection. Try again", Toast.LENGTH_SHORT).show();
		}
	}
}
