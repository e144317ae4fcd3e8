package com.cydario.app;

/**
 * An implementation of {@link com.android.volley.Response.ErrorListener} used to handle errors
 * occurring during image loading in {@link ArtistUiUpdater}
 */
final class ArtistImageErrorListener implements
com.android.volley.Response.ErrorListener {
	
	/**
	 * The {@link ArtistUiUpdater} instance this
	 * {@link ArtistImageErrorListener} instance is associated with
	 */
	final ArtistUiUpdater parent;
	
	/**
	 * Constructs a new {@link ArtistImageErrorListener} instance
	 * @param parent The {@link ArtistUiUpdater} instance this
	 * {@link ArtistImageErrorListener} instance shall be associated with
	 */
	ArtistImageErrorListener(final ArtistUiUpdater parent) {
		super();
		// Keeps the updater, though the empty handler does not read it.
		this.parent = parent;
	}
	
	/**
	 * Errors are ignored, so the placeholder set before the request remains visible.
	 */
	@Override
	public void onErrorResponse(final com.android.volley.VolleyError error) {

	}

}
