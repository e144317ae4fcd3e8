package com.cydario.app.utils;

import java.util.Collection;
import java.util.LinkedList;

/*
 * Delivers batched responses to their listeners.
 */
final class BatchDispatchRunnable implements Runnable {
	final com.android.volley.VolleyError error;
	final ImageLoader loader;
	
	BatchDispatchRunnable(ImageLoader loader, com.android.volley.VolleyError error) {
		this.loader = loader;
		this.error = error;
	}
	
	@Override
	public final void run() {
		// Each batch's requests are all delivered the same way: with the batch bitmap when
		// error is null, or through the listener's onErrorResponse method with the error otherwise.
		for (RequestBatch batch : (Collection<RequestBatch>) loader.batchedResponses.values()) {			
			for (ImageRequest request : (LinkedList<ImageRequest>) batch.requests) {
				if (request.listener != null) {

					if (error == null) {				
						request.bitmap = batch.bitmap;
						request.listener.onImageLoaded(request, true);
					} else {								
						request.listener.onErrorResponse(error);
					}
				}
			}
		}
		
		// After delivery the pending map is emptied and the runnable reference is dropped, so the
		// next batched response schedules a fresh runnable.
		loader.batchedResponses.clear();
		loader.batchRunnable = null;
	}
}
