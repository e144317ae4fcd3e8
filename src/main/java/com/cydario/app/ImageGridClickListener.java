package com.cydario.app;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the full-screen viewer at the tapped image, passing the whole URL list.
 */
final class ImageGridClickListener implements AdapterView.OnItemClickListener
{
final ReleaseImagesActivity activity;

ImageGridClickListener(ReleaseImagesActivity activity) { this.activity = activity; }

@Override
public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
{
//instantiates a new Intent with the application context and target activity
final Intent intent=new Intent(this.activity.getApplicationContext(),FullScreenViewActivity.class);

//adds the position as an integer extra to the Intent
intent.putExtra("position", position);

//list of image urls
intent.putStringArrayListExtra("images_urls", this.activity.imageUrls);

//enum type of this result set for dynamic view pop
intent.putExtra("type", String.valueOf(SearchType.RELEASE).toLowerCase());

// CLEAR_TOP reuses an existing viewer in the stack instead of stacking a new one.
intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
this.activity.startActivity(intent);
}
}
