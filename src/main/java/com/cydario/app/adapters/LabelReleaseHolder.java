/*
 * Keeps the thumbnail and five text views of one label release row on its tag.
 */
package com.cydario.app.adapters;

import android.widget.TextView;

import com.cydario.app.utils.NetworkImageView;

public final class LabelReleaseHolder {
    NetworkImageView thumb;
    TextView artistAndTitle;
    TextView catNoLabel;
    TextView catNo;
    TextView format;
    TextView year;
}
