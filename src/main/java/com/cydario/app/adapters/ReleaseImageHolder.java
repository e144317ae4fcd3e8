/*
 * Keeps the single image view of a release image row on the row's tag.
 */
package com.cydario.app.adapters;

import com.cydario.app.utils.NetworkImageView;

public final class ReleaseImageHolder {
    public NetworkImageView image;
}
