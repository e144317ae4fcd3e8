/*
 * Handles a finished image download for one cache key: it caches the bitmap, then moves the
 * waiting batch from the pending map into batched delivery with the bitmap attached.
 */
package com.cydario.app.utils;

import android.graphics.Bitmap;

import com.android.volley.Response.Listener;

final class ImageResponseListener implements Listener
{
    /** The cache key that was associated with the request */
    private final String cacheKey;
    private final ImageLoader imageLoader;

    ImageResponseListener(ImageLoader imageLoader, String cacheKey) 
    {
    	this.imageLoader = imageLoader;
        this.cacheKey = cacheKey;
    }

	@Override
    public final void onResponse(Object response) 
    {
    	Bitmap bitmap = (Bitmap) response;
        // Caching comes first, so later requests for this key hit the cache even when no batch is
        // waiting.
        this.imageLoader.imageCache.put(this.cacheKey, bitmap);
        
        RequestBatch batch = (RequestBatch) this.imageLoader.pendingRequests.remove(this.cacheKey);
        
        if (batch != null) 
        {
            batch.bitmap = bitmap;
            this.imageLoader.putBatchedResponse(this.cacheKey, batch, null);
        }
    }
}
