package com.cydario.app;

import android.os.Bundle;

/**
 * The label's images, from LabelActivity; a tap opens the full-screen viewer.
 */
public class LabelImagesActivity extends ImagesGridActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The "images_urls" key matches the one LabelActivity.showImages puts in its intent.
		showImages("images_urls", SearchType.LABEL, new LabelImageItemClickListener(this));
	}
}
