/*
 * Volley error listener for the master activity that drops every error, so a failed request
 * changes nothing on screen.
 */
package com.cydario.app;

final class ErrorIgnoringListener implements com.android.volley.Response.ErrorListener {

    final MasterActivity activity;

    ErrorIgnoringListener(MasterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(com.android.volley.VolleyError volleyError) {
        // errors are silently ignored
    }

}
