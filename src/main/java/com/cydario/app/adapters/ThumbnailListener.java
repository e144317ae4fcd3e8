package com.cydario.app.adapters;

import android.widget.FrameLayout;

import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.cydario.app.AppController;
import com.cydario.app.SearchType;

/**
 * Receives each thumbnail's loader and records it in the adapter's loadersByView.
 */
final class ThumbnailListener implements YouTubeThumbnailLoader.OnThumbnailLoadedListener, YouTubeThumbnailView.OnInitializedListener {
	ThumbnailListener(final VideosPagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	final VideosPagerAdapter adapter;
	
	/**
	 * The view must still be in loadersByView; otherwise get returns null and the call throws.
	 */
	public final void onThumbnailLoaded(final YouTubeThumbnailView view, final String videoId) {
		((YouTubeThumbnailLoader)adapter.loadersByView.get(view)).release();
		adapter.loadersByView.remove(view);
		FrameLayout layout = (FrameLayout)view.getParent();
		int position = ((Integer) layout.getTag()).intValue();
	}

	/**
	 * Registers the loader first, then loads the id left in the view's tag over the placeholder.
	 */
	public final void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader loader) {
		String videoId = (String)view.getTag();
		adapter.loadersByView.put(view, loader);
		loader.setOnThumbnailLoadedListener(this);
		view.setImageResource(AppController.getInstance().getListPlaceholderRes(SearchType.VIDEO));
		loader.setVideo(videoId);
	}
}
