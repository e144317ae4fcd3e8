/*
 * Caches the thumbnail and six text views of one release search result row.
 */
package com.cydario.app.adapters;

import android.widget.TextView;

import com.cydario.app.utils.NetworkImageView;

final class SearchReleaseHolder {
    NetworkImageView thumb;
    TextView title;
    TextView label;
    TextView catNo;
    TextView format;
    TextView country;
    TextView year;
}
