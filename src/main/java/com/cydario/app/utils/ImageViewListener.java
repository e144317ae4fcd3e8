/*
 * Applies image load results to one ImageView. A bitmap is shown directly or faded in, a missing
 * bitmap shows the placeholder, and an error shows the error resource. NetworkImageView creates
 * one of these per load and calls onImageLoaded with a null bitmap while the download is pending.
 */
package com.cydario.app.utils;

import android.annotation.SuppressLint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.widget.ImageView;

import com.android.volley.VolleyError;

final class ImageViewListener implements ImageListener
{
    final ImageView imageView;
    final boolean shouldAnimate;
    
    /** image placeholder resource id */
    final int placeholderResId;
    
    /** image error resource id */
    final int errorResId;
    
    ImageViewListener(int errorResId, ImageView imageView, boolean shouldAnimate, int placeholderResId) 
    {                
        this.errorResId = errorResId;
        this.imageView = imageView;
        this.shouldAnimate = shouldAnimate;
        this.placeholderResId = placeholderResId;
    }
    
    @Override
    public final void onErrorResponse(VolleyError error) 
    {
        // A resource id of 0 means there is no error image, so the view is left unchanged.
        if (errorResId != 0)
        {        	
            imageView.setImageResource(errorResId);
        }
    }

    @Override
	@SuppressLint("NewApi")
	public final void onImageLoaded(ImageRequest request, boolean allowAnimation)
	{
	
		if(request.bitmap != null)
		{
			// Fading needs both the view's setting and the caller's permission; NetworkImageView
			// passes false for cache hits and placeholders.
			if(shouldAnimate && allowAnimation)
			{
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					imageView.setAlpha(0f);
					imageView.setImageBitmap(request.bitmap);
					imageView.animate().alpha(1).setDuration(300);
				}
				else
				{
					// Before Honeycomb, the fade uses a transparent-to-bitmap TransitionDrawable
					// built from ImageLoader.resources, which NetworkImageView sets on those
					// versions before creating this listener.
					TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{
							new ColorDrawable(ImageLoader.resources.getColor(android.R.color.transparent)),
							new BitmapDrawable(ImageLoader.resources, request.bitmap)
					});

					imageView.setImageDrawable(transitionDrawable);
					transitionDrawable.startTransition(300);
				}
			}
			else
			{
				imageView.setImageBitmap(request.bitmap);
			}
		}
		else if(placeholderResId != 0)
		{
			imageView.setImageResource(placeholderResId);
		}
	}
     
}
