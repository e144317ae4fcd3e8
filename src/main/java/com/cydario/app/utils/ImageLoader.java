package com.cydario.app.utils;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import java.util.HashMap;

/**
 * Shares one pending request per cache key among views and delivers finished results in batches on
 * the main thread.
 */
public final class ImageLoader
{
    /** Queue for dispatching image requests. */
    final RequestQueue requestQueue;
 
    /** Amount of time to wait after first response arrives before delivering all responses. */
    private int batchDelayMs = 100;
    
    /** The cache that is checked before a request is dispatched. */
    final BitmapCache imageCache;

    /**
     * HashMap of the currently pending requests (cache key) to their requestors.
      */
    final HashMap pendingRequests = new HashMap();

    /**
     * HashMap of the finished requests (cache key) waiting for batched delivery.
     */
    final HashMap batchedResponses = new HashMap();

    /** Handler to the main thread. */
    private final Handler handler = new Handler(Looper.getMainLooper());
    
    /** Resources used to build fade-in drawables on older platforms. */
    static Resources resources;

    /** Runnable for in-flight response delivery. */
    Runnable batchRunnable;

    /**
     * Constructs a new ImageLoader.
     * @param queue The RequestQueue to use for making image requests.
     * @param imageCache The cache to use as an L1 cache.
     */
    public ImageLoader(RequestQueue queue, BitmapCache imageCache) 
    {
        this.requestQueue = queue;
        this.imageCache = imageCache;
    }

    /**
     * Stores a finished request for batched delivery and schedules the delivery
     * if none is pending yet.
     */
    final void putBatchedResponse(String cacheKey, RequestBatch request, VolleyError error)
    {
        // A second result for the same key replaces the stored one. While batchRunnable is
        // non-null no new delivery is posted, so the dispatch must reset it to null for later
        // results to be delivered.
        batchedResponses.put(cacheKey, request);
        // If we don't already have a batch delivery runnable in flight, make a new one.
        if (batchRunnable == null) 
        {
        	// Only the error given when the runnable is created travels with this batch. Errors
        	// arriving later in the same 100 ms window do not replace it.
        	batchRunnable = new BatchDispatchRunnable(this, error);
        	handler.postDelayed(batchRunnable, batchDelayMs);
        }
    }
}
