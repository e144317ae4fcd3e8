package com.cydario.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * An {@link AdapterView.OnItemClickListener} implementation for handling
 * image clicks in {@link ArtistImagesActivity}
 */
final class ArtistImageItemClickListener implements
AdapterView.OnItemClickListener {

	/**
	 * The {@link ArtistImagesActivity} instance this
	 * {@link ArtistImageItemClickListener} instance is associated with
	 */
	final ArtistImagesActivity activity;
	
	/**
	 * Constructs a new {@link ArtistImageItemClickListener} instance
	 * @param activity The {@link ArtistImagesActivity} instance this
	 * {@link ArtistImageItemClickListener} instance shall be associated with
	 */
	ArtistImageItemClickListener(final ArtistImagesActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, 
			final View v, 
			final int position, 
			final long id) {
		// The image list and the clicked position are passed so that the viewer can open at that
		// image and let the user swipe through the rest.
		final Intent i = new Intent(activity.getApplicationContext(), 
				FullScreenViewActivity.class);		
		// Pass in the clicked image position
		i.putExtra("position", position);
		// Pass in the image urls
		i.putStringArrayListExtra("images_urls", activity.imageUrls);
		// Pass in the entity image type
		i.putExtra("type", String.valueOf(SearchType.ARTIST).toLowerCase());

		// CLEAR_TOP reuses an existing FullScreenViewActivity in the task by dropping the
		// activities above it, instead of stacking another copy.
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Started from the activity, so no NEW_TASK flag is needed even though the intent was
		// built with the application context.
		activity.startActivity(i);
	}
	
}
