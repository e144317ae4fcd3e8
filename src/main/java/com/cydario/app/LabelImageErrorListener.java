/*
 * Volley error callback for the label image request made in LabelLoadedRunnable; it keeps a
 * reference to that runnable but reads nothing from it, so on failure labelImage keeps the
 * placeholder bitmap set before the request.
 */
package com.cydario.app;

/**
 * Ignores errors while loading the label image.
 */
final class LabelImageErrorListener implements com.android.volley.Response.ErrorListener {
																						final LabelLoadedRunnable							parent;
																						
																						LabelImageErrorListener(LabelLoadedRunnable parent) {
																																												this.parent = parent;
																						}
																						
																						
																						@Override
																						public final void onErrorResponse(com.android.volley.VolleyError error) {
		
																						}
}
