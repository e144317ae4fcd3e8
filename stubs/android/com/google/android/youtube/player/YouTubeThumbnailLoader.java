// Stand-in for the YouTube player API's YouTubeThumbnailLoader: it fetches nothing and shows a plain placeholder.
package com.google.android.youtube.player;

import android.graphics.drawable.ColorDrawable;

/** Puts a solid-colour placeholder for a video on its view and reports it loaded. */
public final class YouTubeThumbnailLoader {
	// Dark grey, where the video's thumbnail would be.
	private static final int PLACEHOLDER_COLOR = 0xFF404040;

	private final YouTubeThumbnailView view;
	private OnThumbnailLoadedListener listener;

	YouTubeThumbnailLoader(YouTubeThumbnailView view) {
		this.view = view;
	}

	public void setOnThumbnailLoadedListener(OnThumbnailLoadedListener listener) {
		this.listener = listener;
	}

	public void setVideo(String videoId) {
		view.setImageDrawable(new ColorDrawable(PLACEHOLDER_COLOR));
		// The listener is called at once here. The real loader reports only after fetching the
		// thumbnail.
		if (listener != null) {
			listener.onThumbnailLoaded(view, videoId);
		}
	}

	// A released loader reports nothing more.
	public void release() {
		listener = null;
	}

	/** Told when a video's thumbnail is on its view. */
	public interface OnThumbnailLoadedListener {
		void onThumbnailLoaded(YouTubeThumbnailView view, String videoId);
	}
}
