package com.cydario.app;

import android.widget.TextView;

/**
 * {@link Runnable} instance used to set the view layout when the
 * network is unavailable, in {@link ArtistActivity}
 */
final class ArtistNetworkUnavailableRunnable implements
Runnable {
	
	/**
	 * Reference to the {@link ArtistActivity} instance this
	 * {@link ArtistNetworkUnavailableRunnable} is associated with
	 */
	final ArtistActivity activity;
	
	/**
	 * Constructs a new {@link ArtistNetworkUnavailableRunnable} instance
	 * @param activity Reference to the {@link ArtistActivity} instance this
	 * {@link ArtistNetworkUnavailableRunnable} shall be associated with
	 */
	ArtistNetworkUnavailableRunnable(final ArtistActivity activity) {
		super();
		this.activity = activity;
	}

	/**
	 * This replaces the whole content view, so any view references held by the activity from the
	 * previous layout become stale.
	 */
	@Override
	public void run() {
		activity.setContentView(R.layout.network_unavailable_layout);
		// The lookup is made in the new layout, so it has to come after setContentView.
		final TextView networkUnavailableText = (TextView) activity.findViewById(R.id.networkUnavailableText);
		networkUnavailableText.setTypeface(AppController.getInstance().getTypeface("condensed"));
		// The text is upper-cased here rather than in the resource, using the default locale.
		networkUnavailableText.setText(activity.getString(R.string.network_unavailable).toUpperCase());
	}

}
