/*
 * Handles a failed image download for one cache key. It takes the waiting batch out of the
 * loader's pending map and hands it, with the error, to the loader's delayed batch delivery; if no
 * batch is waiting, it does nothing.
 */
package com.cydario.app.utils;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

final class ImageErrorListener implements ErrorListener
{    
    private final String cacheKey;
    private final ImageLoader imageLoader;

    ImageErrorListener(ImageLoader imageLoader, String cacheKey) 
    {
    	this.imageLoader = imageLoader;
        this.cacheKey = cacheKey;
    }
    
	@Override
	public final void onErrorResponse(VolleyError error)
    {
        RequestBatch batch = (RequestBatch) imageLoader.pendingRequests.remove(cacheKey);
        
        if (batch != null) 
        {
            imageLoader.putBatchedResponse(cacheKey, batch, error);
        }
    }
}
