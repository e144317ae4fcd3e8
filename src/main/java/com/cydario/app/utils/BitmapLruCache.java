package com.cydario.app.utils;

import android.graphics.Bitmap;

/**
 * An LRU bitmap cache whose capacity and entry sizes are both measured in kilobytes.
 */
public final class BitmapLruCache extends android.support.v4.util.LruCache implements BitmapCache {

	public BitmapLruCache() {
		this(getDefaultLruCacheSize());
	}

	/*
	 * @param sizeInKiloBytes Cache size in kB.
	 */ 
	private BitmapLruCache(int sizeInKiloBytes) {
		super(sizeInKiloBytes);  
	}

	/*
	 * Returns 1/32th of the maximum memory, in kB.
	 */
	private static int getDefaultLruCacheSize() {		
		// With a 256 MB heap limit, maxKb is 262144 and the cache gets 8192 kB.
		long max = Runtime.getRuntime().maxMemory();
		final int maxKb = (int) (max / 1024);
		return maxKb / 32;
	}

	/*
	 * Measure item size in kB.
	 */
	@Override
	protected final int sizeOf(Object key, Object value) {
		final Bitmap bitmap = (Bitmap) value;
		// Integer division truncates, so a bitmap under 1 kB counts as size 0.
		return (bitmap.getRowBytes() * bitmap.getHeight()) / 1024;
	}

	@Override
	public final Bitmap get(String key) {
		return (Bitmap) super.get(key);
	}

	@Override
	public final void put(String key, Bitmap bitmap) {
		super.put(key, bitmap);
	}
}
