package com.cydario.app.utils;

import java.util.Collection;
import java.util.LinkedList;

/*
 * Delivers batched responses to their listeners.
 */
final class BatchDispatchRunnable implements Runnable {
	final com.android.volley.VolleyError response;
	final ImageLoader loader;
	
	BatchDispatchRunnable(ImageLoader loader, com.android.volley.VolleyError response) {
		this.loader = loader;
		this.response = response;
	}
	
	@Override
	public final void run() {
		// Each batch's requests are all delivered the same way: with the batch bitmap when
		// response is null, or through the listener's onErrorResponse method with the response otherwise.
		for (RequestBatch batch : (Collection<RequestBatch>) loader.batchedResponses.values()) {			
			for (ImageRequest request : (LinkedList<ImageRequest>) batch.requests) {
				if (request.listener != null) {

					if (response == null) {				
						request.bitmap = batch.bitmap;
						request.listener.onImageLoaded(request, true);
					} else {								
						request.listener.onErrorResponse(response);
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
