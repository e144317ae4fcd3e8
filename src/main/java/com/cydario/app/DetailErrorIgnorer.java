/*
 * Volley error callback for a detail request that discards the error and leaves the screen
 * unchanged.
 */
package com.cydario.app;

final class DetailErrorIgnorer implements com.android.volley.Response.ErrorListener
{
final ReleaseViewPopulator owner;

DetailErrorIgnorer(ReleaseViewPopulator owner)
{
this.owner = owner;
}

@Override
public final void onErrorResponse(com.android.volley.VolleyError error) {
}
}
