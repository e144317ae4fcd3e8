/*
 * Volley error callback for the avatar image request; it ignores every error, so the placeholder
 * bitmap stays shown.
 */
package com.cydario.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class AccountAvatarErrorListener implements Response.ErrorListener {
    final ShowProfileRunnable parent;

    AccountAvatarErrorListener(ShowProfileRunnable parent) {
        this.parent = parent;
    }

    public final void onErrorResponse(VolleyError error) {
    }
}
