package com.cydario.app.utils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

/**
 * On failure, removes the pending batch and queues it for delivery with the error. Nothing is
 * cached, so a later request for the URL tries again.
 */
final class ImageErrorListener implements ErrorListener
{    
    private final String cacheKey;
    private final ImageLoader imageLoader;

    ImageErrorListener(ImageLoader paramImageLoader, String paramString) 
    {
    	this.imageLoader = paramImageLoader;
        this.cacheKey = paramString;
    }
    
	@Override
	public final void onErrorResponse(VolleyError error)
    {
		ImageLoader localImageLoader = this.imageLoader;
        String str = this.cacheKey;
        RequestBatch localBatchedImageRequest = (RequestBatch)localImageLoader.pendingRequests.remove(str);
        
        // Null when no batch is waiting for this key; then nothing is delivered.
        if (localBatchedImageRequest != null) 
        {
            localImageLoader.putBatchedResponse(str, localBatchedImageRequest, error);
        }
    }
}
