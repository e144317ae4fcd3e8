package com.cydario.app.adapters;

import android.widget.TextView;

import com.cydario.app.utils.NetworkImageView;

/**
 * Views of one recent-items row, looked up once and kept together.
 */
public final class RecentHolder {
	NetworkImageView image;
	TextView         title;
	TextView         subtitle;
	TextView         detail;
}
