package com.cydario.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** 
 * Launches a full screen view of the image selected from the grid.
 */
final class LabelImageItemClickListener implements AdapterView.OnItemClickListener {
	final LabelImagesActivity							activity;
	
	LabelImageItemClickListener(LabelImagesActivity labelImagesActivity) {
		activity = labelImagesActivity;
	}
	
	
	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent fullScreenIntent = new Intent(activity.getApplicationContext(), FullScreenViewActivity.class);
		fullScreenIntent.putExtra("position", position); // Return the position of the selected item
		// The whole list is sent, so the viewer can page to the images on either side of the
		// tapped one.
		fullScreenIntent.putStringArrayListExtra("images_urls", activity.imageUrls);
		// The lower-case enum name, as FullScreenViewActivity expects in "type".
		fullScreenIntent.putExtra("type", String.valueOf(SearchType.LABEL).toLowerCase());
  		fullScreenIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(fullScreenIntent);
	}
}
