/*
 * Caches a search row's views; release rows fill label, format, country and year, and other rows
 * fill type.
 */
package com.cydario.app.adapters;

import android.widget.TextView;

import com.cydario.app.utils.NetworkImageView;

final class SearchViewHolder {
	NetworkImageView image;
	TextView         title;
	TextView         type;
	TextView         label;
	TextView         format;
	TextView         country;
	TextView         year;
}
