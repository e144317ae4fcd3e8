/*
 * Sends the user's new rating to the server. A release in the collection rates its collection
 * instance, built from the folder, release and instance ids. Otherwise a wanted release rates its
 * wants entry.
 */
package com.cydario.app;

import android.widget.RatingBar;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

	final ReleaseActivity	activity;

	RatingChangeListener(final ReleaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRatingChanged(final RatingBar ratingBar, final float rating, final boolean fromUser) {
		// Changes made by code, such as the setProgress calls after an add, do not send a request.
		if (fromUser) {
			// This stays empty if the release is in neither list, and is passed to the task as it
			// is.
			String resourceUrl = "";

			// A pending collection item rates that collection instance; otherwise, when
			// inWantlist is set, the wants entry is rated.
			if (activity.inCollection) {
				final int folderId = activity.collectionItem.folderId;
				final int releaseId = activity.collectionItem.releaseId;
				final int instanceId = activity.collectionItem.instanceId;

				resourceUrl = DiscogsUrls.API + "/users/" + AppController.getInstance().getUserName() + "/collection/folders/" + folderId + "/releases/" + releaseId + "/instances/" + instanceId;
			} else if (activity.inWantlist) {
				resourceUrl = DiscogsUrls.API + "/users/" + AppController.getInstance().getUserName() + "/wants/" + activity.wantItem.releaseId;
			}

			// Send the new rating
			activity.changeRatingTask = new RatingChangeTask(activity, (byte) 0);
			// The float rating is cut to an int before it is sent. For example, 3.0 becomes "3",
			// and any fraction such as 3.5 would also become 3.
			activity.changeRatingTask.execute(new String[]{resourceUrl, String.valueOf((int) rating)});
		}
	}
}
