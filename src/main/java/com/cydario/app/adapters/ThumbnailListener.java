package com.cydario.app.adapters;

import android.widget.FrameLayout;

import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.cydario.app.AppController;
import com.cydario.app.SearchType2;

/**
 * Receives each thumbnail's loader and records it in the adapter's playersByView.
 */
final class ThumbnailListener implements YouTubeThumbnailLoader.OnThumbnailLoadedListener, YouTubeThumbnailView.OnInitializedListener {
	ThumbnailListener(final VideosPagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	final VideosPagerAdapter adapter;
	
	/**
	 * The view must still be in playersByView; otherwise get returns null and the call throws.
	 */
	public final void onThumbnailLoaded(final YouTubeThumbnailView view, final String videoId) {
		((YouTubeThumbnailLoader)adapter.playersByView.get(view)).release();
		adapter.playersByView.remove(view);
		FrameLayout layout = (FrameLayout)view.getParent();
		int position = ((Integer) layout.getTag()).intValue();
	}

	/**
	 * Registers the loader first, then loads the id left in the view's tag over the placeholder.
	 */
	public final void onInitializationSuccess(YouTubeThumbnailView view, YouTubeThumbnailLoader player) {
		String videoId = (String)view.getTag();
		adapter.playersByView.put(view, player);
		player.setOnThumbnailLoadedListener(this);
		view.setImageResource(AppController.getInstance().getListPlaceholderRes(SearchType2.VIDEO));
		player.setVideo(videoId);
	}
}
