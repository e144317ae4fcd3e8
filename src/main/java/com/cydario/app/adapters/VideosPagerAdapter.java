/*
 * Builds one ViewPager page per Video, each a FrameLayout holding a YouTube thumbnail and a title.
 * instantiateItem starts the thumbnail's initialization with the shared ThumbnailListener. That
 * listener stores the loader in loadersByView and loads the video id kept in the view's tag.
 * Tapping a thumbnail opens the video's uri through VideoLinkListener, which uses the context
 * field. destroy() releases any loaders still held.
 */
package com.cydario.app.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.cydario.app.AppController;
import com.cydario.app.R;
import com.cydario.app.SearchType;
import com.cydario.app.model.Video;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class VideosPagerAdapter extends PagerAdapter {
	private final ThumbnailListener thumbnailListener;

	Context                         context;
	private LayoutInflater          inflater;
	VideosPagerAdapter              self;
	/**
	 * Maps each thumbnail view to its loader; ThumbnailListener adds an entry when a view
	 * initializes, then releases and removes it once the thumbnail loads.
	 */
	Map                             loadersByView;

	private ArrayList               videos;

	public VideosPagerAdapter(final Context context) {
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		thumbnailListener = new ThumbnailListener(this);
		loadersByView = new HashMap();
		self = this;
		videos = new ArrayList();
	}

	@Override
	public final int getCount() {
		return videos.size();
	}

	@Override
	public final Object instantiateItem(final ViewGroup container, final int position) {

		Video video = (Video) videos.get(position);

		final String videoId = video.videoId;
		final String title = video.title;
		final String uri = video.uri;

		final View rowView = inflater.inflate(R.layout.videos_adapter_row_layout, container, false);
		final VideoViewHolder holder = new VideoViewHolder();

		holder.thumbnail = (YouTubeThumbnailView) rowView.findViewById(R.id.releaseYouTubeThumbView);
		holder.title = (TextView) rowView.findViewById(R.id.youtubeVideoTitle);

		holder.title.setTypeface(AppController.getInstance().getTypeface("regular"));

		holder.thumbnail.setOnClickListener(new VideoLinkListener(this, uri));
		// ThumbnailListener reads this tag as the video id to load.
		holder.thumbnail.setTag(videoId);

		// connect the thumbnail view to the YouTube service; thumbnailListener receives the loader.
		holder.thumbnail.initialize("YOUR_YOUTUBE_API_KEY", thumbnailListener);

		holder.title.setText(title);

		// If a loader is already recorded for this view, the video is loaded at once; otherwise
		// the tag waits for initialization.
		YouTubeThumbnailLoader loader = (YouTubeThumbnailLoader) loadersByView.get(holder.thumbnail);

		if (loader == null) {
			holder.thumbnail.setTag(videoId);
		} else {
			holder.thumbnail.setImageResource(AppController.getInstance().getListPlaceholderRes(SearchType.VIDEO));
			loader.setVideo(videoId);
		}

		// ThumbnailListener reads this Integer from the thumbnail's parent, so the thumbnail must
		// sit directly in this root FrameLayout.
		rowView.setTag(Integer.valueOf(position));
		container.addView(rowView);

		return rowView;
	}

	@Override
	public final void destroyItem(final ViewGroup container, final int position, final Object object) {
		// object is the row view returned by instantiateItem, whose root must be a FrameLayout for
		// this cast.
		container.removeView((FrameLayout) object);
	}

	public final void setVideos(final ArrayList videos) {
		// PagerAdapter's default getItemPosition keeps pages already built, so only pages created
		// after this call show the new list.
		this.videos = videos;
		notifyDataSetChanged();
	}

	@Override
	public final boolean isViewFromObject(final View view, final Object object) {
		return (view == (FrameLayout) object);
	}

	/**
	 * Order matters: videos are cleared and the change signalled before the list is nulled, and
	 * loaders are released before the map is cleared. Afterwards getCount() throws NullPointerException,
	 * so the adapter must not be reused.
	 */
	public final void destroy() {
		if (this.context != null)
			this.context = null;

		if (this.inflater != null)
			this.inflater = null;

		if (this.videos != null) {
			this.videos.clear();
			this.notifyDataSetChanged();
			this.videos = null;
		}

		if (this.loadersByView != null && !this.loadersByView.isEmpty()) {
			// Only loaders whose thumbnails have not finished loading remain here.
			for (YouTubeThumbnailLoader loader : (Collection<YouTubeThumbnailLoader>) this.loadersByView.values()) {
				loader.release();
			}
		}

		if (this.loadersByView != null) {
			this.loadersByView.clear();
			this.loadersByView = null;
		}

		if (self != null)
			self = null;
	}
}
