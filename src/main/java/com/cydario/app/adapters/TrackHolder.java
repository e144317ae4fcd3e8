/*
 * Caches a tracklist row's views so that reused rows skip the findViewById lookups.
 */
package com.cydario.app.adapters;

import android.widget.RelativeLayout;
import android.widget.TextView;

final class TrackHolder {
	TextView        heading;
	TextView        title;
	TextView        duration;
	TextView        position;
	TextView        credits;
	RelativeLayout  creditsLayout;
}
