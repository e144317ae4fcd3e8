package com.cydario.app;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

import com.android.volley.Response;

/**
 * Called when the avatar bitmap arrives; fades it in over the placeholder.
 */
final class ContributorAvatarLoadedListener implements Response.Listener
{
	/**
	 * The bind runnable whose task's activity holds the avatar view filled here.
	 */
	final ProfileBindRunnable owner;
	
	ContributorAvatarLoadedListener(ProfileBindRunnable owner)
	{
		this.owner = owner;
	}
	
	/**
	 * The response is cast to Bitmap, so this listener fits only image requests; any other
	 * response type throws ClassCastException here.
	 */
	@Override
	public void onResponse(Object response) 
	{	
		// Get the image in a Bitmap ready format, then stuff it as a BitmapDrawable for the view
		Bitmap decodedBitmap = (Bitmap) response;
		
		// Transition from color to image for aesthetics
		TransitionDrawable transition = new TransitionDrawable(new Drawable[] 
				{
					new ColorDrawable(AppController.getInstance().getResources().getColor(android.R.color.transparent)), 
					new BitmapDrawable(AppController.getInstance().getResources(), decodedBitmap)
				});
		
		// Draw, transition and animate
		owner.task.activity.userAvatar.setImageDrawable(transition);                
        // The fade from transparent to the avatar takes 700 ms.
        transition.startTransition(700);
	}
}
