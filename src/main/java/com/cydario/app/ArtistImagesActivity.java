package com.cydario.app;

import android.os.Bundle;

/**
 * The artist's images, from ArtistActivity; a tap opens the full-screen viewer.
 */
public class ArtistImagesActivity extends ImagesGridActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The key must match the "images_urls" extra that ArtistActivity puts in.
		showImages("images_urls", SearchType.ARTIST, new ArtistImageItemClickListener(this));
	}
}
