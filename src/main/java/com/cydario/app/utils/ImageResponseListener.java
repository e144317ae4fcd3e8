package com.cydario.app.utils;

import android.graphics.Bitmap;

import com.android.volley.Response.Listener;

/**
 * On success, caches the bitmap and hands the waiting batch to ImageLoader for delayed delivery.
 */
final class ImageResponseListener implements Listener
{
    /** The cache key that was associated with the request */
    private final String cacheKey;
    private final ImageLoader imageLoader;

    ImageResponseListener(ImageLoader paramImageLoader, String paramString) 
    {
    	this.imageLoader = paramImageLoader;
        this.cacheKey = paramString;
    }

	@Override
    public final void onResponse(Object obj) 
    {
    	Bitmap localBitmap = (Bitmap) obj;
        // Caching first lets a view asking for this key before delivery take the cached bitmap
        // instead of starting a request.
        this.imageLoader.imageCache.put(this.cacheKey, localBitmap);
        
        RequestBatch localBatchedImageRequest = (RequestBatch)this.imageLoader.pendingRequests.remove(this.cacheKey);
        
        // Null when no batch is pending for this key. The bitmap is still cached.
        if (localBatchedImageRequest != null) 
        {
            localBatchedImageRequest.bitmap = localBitmap;
            this.imageLoader.putBatchedResponse(this.cacheKey, localBatchedImageRequest, null);
        }
    }
}
