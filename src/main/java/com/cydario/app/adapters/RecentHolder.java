package com.cydario.app.adapters;

import android.widget.TextView;

import com.cydario.app.utils.NetworkImageView;

/**
 * View holder for a RecentAdapter row, kept in the row's tag.
 */
public final class RecentHolder {
    NetworkImageView thumb;
    TextView name;
    TextView type;
    TextView timeStamp;
    // Alternate names for the same four views; RecentAdapter uses the ones above.
    NetworkImageView image;
    TextView title;
    TextView subtitle;
    TextView detail;
}
