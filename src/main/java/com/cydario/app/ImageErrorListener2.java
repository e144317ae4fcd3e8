package com.cydario.app;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Avatar load errors are ignored, so the placeholder image stays.
 */
final class ImageErrorListener2 implements Response.ErrorListener
{
	final ProfileBindRunnable owner;
	
	ImageErrorListener2(ProfileBindRunnable owner)
	{
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) 
	{
	
	}
}
