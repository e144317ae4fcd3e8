package com.cydario.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.cydario.app.adapters.FullScreenImageAdapter;

/**
 * Pages through an entity's images full screen, starting at the tapped one. Extras: "images_urls",
 * "position" and "type" (the lower-case SearchType name, for the placeholder and border).
 */
public class FullScreenViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullscreen_view_layout);

		Intent intent = getIntent();
		ViewPager viewPager = (ViewPager) findViewById(R.id.fullScreenPager);
		// getStringArrayListExtra returns null when "images_urls" is missing, and the adapter
		// receives that null as it is.
		viewPager.setAdapter(new FullScreenImageAdapter(this, intent.getStringArrayListExtra("images_urls"), intent.getStringExtra("type")));
		// When the extra is absent, this opens the first image.
		viewPager.setCurrentItem(intent.getIntExtra("position", 0));
	}
}
