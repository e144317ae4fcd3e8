package com.cydario.app;

import android.os.Bundle;

/**
 * The release's images, from ReleaseActivity; a tap opens the full-screen viewer.
 */
public class ReleaseImagesActivity extends ImagesGridActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extra key here is "release_images_urls", not the master's "images_urls"; the sender
		// must use this key.
		showImages("release_images_urls", SearchType.RELEASE, new ImageGridClickListener(this));
	}
}
