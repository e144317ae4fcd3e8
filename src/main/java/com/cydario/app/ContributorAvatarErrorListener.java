/*
 * Volley error callback for the contributor avatar request; it does nothing, so the placeholder
 * bitmap stays shown.
 */
package com.cydario.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class ContributorAvatarErrorListener implements Response.ErrorListener
{
	final ProfileBindRunnable owner;
	
	ContributorAvatarErrorListener(ProfileBindRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) 
	{
	
	}
}
