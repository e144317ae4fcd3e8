/*
 * Holds a video page's thumbnail and title views while the page is built.
 */
package com.cydario.app.adapters;

import android.widget.TextView;

import com.google.android.youtube.player.YouTubeThumbnailView;

final class VideoViewHolder {
	YouTubeThumbnailView thumbnail;
	TextView             title;
}
