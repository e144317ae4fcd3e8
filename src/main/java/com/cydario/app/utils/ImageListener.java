package com.cydario.app.utils;

public interface ImageListener extends com.android.volley.Response.ErrorListener {
	/**
	 * The allowAnimation flag is passed as true by the batch delivery for a successful load.
	 */
	public void onImageLoaded(ImageRequest request, boolean allowAnimation);
}
