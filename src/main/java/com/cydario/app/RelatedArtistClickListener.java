/*
 * Starts ArtistActivity for the artist whose url sits at the tapped position, so the dialog's
 * items and the urls list must share one order.
 */
package com.cydario.app;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Opens the artist tapped in the dialog of an artist's members, groups and aliases.
 */
final class RelatedArtistClickListener implements DialogInterface.OnClickListener {
	final ArtistActivity activity;
	final ArrayList<String> urls;

	RelatedArtistClickListener(ArtistActivity activity, ArrayList<String> urls) {
		this.activity = activity;
		this.urls = urls;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		final Intent intent = new Intent(activity.getApplicationContext(), ArtistActivity.class);
		// which is the tapped item's index, e.g. 2 opens the third url.
		intent.putExtra("resourceUrl", urls.get(which));
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}
}
