package com.cydario.app.utils;

import android.graphics.Bitmap;

/*
 * Simple cache adapter interface for bitmaps keyed by string.
 */
public interface BitmapCache {
	/**
	 * Returns the cached bitmap for the key, or null when none is stored.
	 */
	public Bitmap get(String key);
	public void put(String key, Bitmap bitmap);
}
