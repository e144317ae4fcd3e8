package com.cydario.app.utils;

import android.graphics.Bitmap;

import java.util.LinkedList;

/*
 * Batches requests.
 */
final class RequestBatch {
	final ImageLoader loader;
	final LinkedList requests;
	private final com.android.volley.Request request;
	Bitmap bitmap;
	
	/**
	 * A batch always starts with the request that created it, so it is never empty when built.
	 */
	public RequestBatch(ImageLoader loader, com.android.volley.Request request, ImageRequest imageRequest) {
        this.loader = loader;
        this.requests = new LinkedList();
        this.request = request;
        requests.add(imageRequest);
    }

	/**
	 * Returns true only when this removal leaves the batch empty; then the underlying request is
	 * cancelled, and the caller drops the batch from its map.
	 */
	public final boolean removeRequest(ImageRequest imageRequest) {
		requests.remove(imageRequest);

		boolean canceled = false;

		if (requests.size()==0) {
			request.cancel();
			canceled = true;
		}

		return canceled;
	}
}
