/*
 * One caller's wait for an image; cancel() detaches it from the loader's pending batch or, if none
 * exists, from its batched-response batch.
 */
package com.cydario.app.utils;

import android.graphics.Bitmap;

public final class ImageRequest {
	Bitmap bitmap;
	final ImageLoader loader;
	final String url;
	private final String cacheKey;
	final ImageListener listener;

	public ImageRequest(ImageLoader loader, Bitmap bitmap, String url, String cacheKey, ImageListener listener) {
		this.loader = loader;
		this.bitmap = bitmap;
		this.url = url;			
		this.cacheKey = cacheKey;
		this.listener = listener;
	}
	
	/*
	 * Cancel this request.
	 */
	public final void cancel() {   
	    if (listener != null) {
			RequestBatch batch = (RequestBatch) loader.pendingRequests.get(cacheKey);
			
			if (batch != null) {
			  boolean canceled = batch.removeRequest(this);
			  
			  // A pending batch is dropped only once removeRequest reports it empty, which also
			  // cancels its network request.
			  if (canceled) loader.pendingRequests.remove(cacheKey);
			} else {
				batch = (RequestBatch) loader.batchedResponses.get(cacheKey);
				
				if (batch != null) {
					batch.removeRequest(this);
					// This path ignores removeRequest's result and checks for emptiness itself.
					if (batch.requests.size()==0) loader.batchedResponses.remove(cacheKey);
				}
			}
	    }
	  }
}
