/*
 * Volley error callback for a listing request that discards the error and leaves the screen
 * unchanged.
 */
package com.cydario.app;

final class ListingErrorIgnorer implements com.android.volley.Response.ErrorListener
{
final ReleaseViewPopulator owner;

ListingErrorIgnorer(ReleaseViewPopulator owner)
{
this.owner = owner;
}

@Override
public final void onErrorResponse(com.android.volley.VolleyError error) {
}
}
