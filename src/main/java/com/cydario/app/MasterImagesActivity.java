package com.cydario.app;

import android.os.Bundle;

/**
 * The master's images, from MasterActivity; a tap opens the full-screen viewer.
 */
public class MasterImagesActivity extends ImagesGridActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// "images_urls" must match the extra key that MasterActivity.showImages puts in the
		// intent.
		showImages("images_urls", SearchType.MASTER, new MasterImagesItemClickListener(this));
	}
}
