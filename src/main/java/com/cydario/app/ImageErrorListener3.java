package com.cydario.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Avatar load errors are ignored, so the placeholder image stays in place.
 */
final class ImageErrorListener3 implements Response.ErrorListener {
    final ShowProfileRunnable parent;

    ImageErrorListener3(ShowProfileRunnable parent) {
        this.parent = parent;
    }

    public final void onErrorResponse(VolleyError error) {
    }
}
