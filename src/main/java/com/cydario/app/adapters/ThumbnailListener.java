package com.cydario.app.adapters;

import android.widget.FrameLayout;

import com.google.android.youtube.player.YouTubeThumbnailView;
import com.cydario.app.AppController;
import com.cydario.app.SearchType2;

/**
 * Receives each thumbnail's loader and records it in the adapter's playersByView.
 */
final class ThumbnailListener implements com.google.android.youtube.player.e, com.google.android.youtube.player.h {
	ThumbnailListener(final VideosPagerAdapter adapter) {
		this.adapter = adapter;
	}
	
	final VideosPagerAdapter adapter;
	
	/**
	 * The view must still be in playersByView; otherwise get returns null and the call throws.
	 */
	public final void a(final YouTubeThumbnailView view) {
		((com.google.android.youtube.player.c)adapter.playersByView.get(view)).a();
		adapter.playersByView.remove(view);
		FrameLayout layout = (FrameLayout)view.getParent();
		int position = ((Integer) layout.getTag()).intValue();
	}

	/**
	 * Registers the loader first, then loads the id left in the view's tag over the placeholder.
	 */
	public final void a(YouTubeThumbnailView view, com.google.android.youtube.player.c player) {
		String videoId = (String)view.getTag();
		adapter.playersByView.put(view, player);
		player.a(this);
		view.setImageResource(AppController.getInstance().getListPlaceholderRes(SearchType2.VIDEO));
		player.a(videoId);
	}
}
