// Stand-in for the YouTube player API's YouTubeThumbnailView: it shows a plain placeholder, not a video thumbnail.
package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view that hands out a loader for placeholder thumbnails. */
public class YouTubeThumbnailView extends ImageView {

	public YouTubeThumbnailView(Context context) {
		super(context);
	}

	public YouTubeThumbnailView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The key is not used. The loader arrives later on the main thread, as the real service
	 * connection does, so callers finish setting up the page first.
	 */
	public void initialize(String developerKey, final OnInitializedListener listener) {
		final YouTubeThumbnailView view = this;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Always succeeds here. The real view can report an initialization failure
				// instead.
				listener.onInitializationSuccess(view, new YouTubeThumbnailLoader(view));
			}
		});
	}

	/** Receives the loader for a view. */
	public interface OnInitializedListener {
		void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader);
	}
}
