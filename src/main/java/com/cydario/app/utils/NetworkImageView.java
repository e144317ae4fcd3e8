package com.cydario.app.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that loads its bitmap by URL through an ImageLoader, so views asking for the same URL
 * share one pending request.
 */
public class NetworkImageView extends ImageView
{
    /** The URL of the network image to load */
    private String imageUrl;

    /**
     * Resource ID of the image to be used as a placeholder until the network image is loaded.
     */
    private int defaultImageResId;

    /**
     * Resource ID of the image to be used if the network response fails.
     */
    private int errorImageResId;

    /** Local copy of the ImageLoader. */
    private ImageLoader imageLoader;

    /** Current ImageContainer. (either in-flight or finished) */
    private ImageRequest imageContainer;
    
    private boolean shouldAnimate;

    public NetworkImageView(Context context) 
    {
        this(context, null);
    }

    /**
     * Constructs the core of the image view
     * 
     * @param context The application's context.
     * @param attrs Styleable attributes for the object.
     */
    public NetworkImageView(Context context, AttributeSet attrs) 
    {
        this(context, attrs, 0);
    }

    /**
     * Constructs the core of the image view
     * 
     * @param context The application's context.
     * @param attrs Styleable attributes for the object.
     * @param defStyle The default style attribute which can be used to make different default styles 
     * for the object.
     */
    public NetworkImageView(Context context, AttributeSet attrs, int defStyle) 
    {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the URL of the image that should be loaded into this view. Note that calling this will
     * immediately either send off a request to fetch the image, or if the image is already 
     * in the cache then it will be set immediately upon calling this method.
     */
    public final void setImageUrl(String url, ImageLoader imageLoader) 
    {
    	// A non-null imageLoader is needed before a non-empty URL reaches loadImage. With a zero
    	// size the load waits for onLayout.
    	this.imageUrl = url;
    	this.imageLoader = imageLoader;
        loadImage(); // loads right away if the view already has a size
    }

    /**
     * Loads the image for the view if it isn't already loaded.
     */
    private void loadImage() 
    {
    	final int width = getWidth();
    	final int height = getHeight();
    	
        // The size is not known yet; wait for the next layout pass.
        if (width == 0 && height == 0)
        {
            // onLayout calls loadImage again once the view has a size, so this request is not
            // lost.
            return;
        }

    	// if the url to be loaded is empty, show the error image
        if (TextUtils.isEmpty(imageUrl)) 
        {
            // Cancelling the old request keeps its late result from replacing the error image.
            if (imageContainer != null) 
            {
            	imageContainer.cancel();
            	imageContainer = null;
            }
            setImageResource(errorImageResId);
            return;
        }

        // only work if the current container URL is different from the requested URL
        if ((imageContainer != null) && (imageContainer.url != null)) 
        {
            // Same URL already requested or shown: repeated layout passes must not restart the
            // load.
            if (imageContainer.url.equals(imageUrl)) 
            {
                return;
            }

            imageContainer.cancel();
            setImageBitmap(null); // to prevent use of old image from recycled View
        }
        
        // The listener gets copies of these values, so later setter calls only affect the next
        // request.
        final ImageLoader imageLoader = this.imageLoader;
        final String requestUrl = imageUrl;
        final int defaultImageResId = this.defaultImageResId;
        final int errorImageResId = this.errorImageResId;
        final boolean shouldAnimate = this.shouldAnimate;
        
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) 
        {
        	// Before API 11 the listener builds a BitmapDrawable from ImageLoader.resources, so
        	// this must be set before any bitmap is delivered.
        	ImageLoader.resources = getContext().getResources();
        }
        
        final ImageListener imageListener = new ImageViewListener(errorImageResId, this, 
        		shouldAnimate, defaultImageResId);
        
        // pendingRequests is a plain HashMap and the view is touched directly, so every call must
        // come from the main thread.
        if (Looper.myLooper() != Looper.getMainLooper())
        {
            throw new IllegalStateException("ImageLoader must be invoked from the main thread.");
        }

        // The key is the URL behind a fixed zero width and height, e.g. "img.png" gives
        // "#W0#H0img.png". The extra 12 only presizes the builder.
        final String cacheKey = new StringBuilder(requestUrl.length() + 12).append("#W").
        		append("0").append("#H").append("0").append(requestUrl).toString();

        // Try to look up the request in the cache of remote images.
        Bitmap cachedBitmap = imageLoader.imageCache.get(cacheKey);
        // A cache hit is shown at once with allowAnimation false, and no network request is made.
        if (cachedBitmap != null) 
        {
            // Return the cached bitmap.
        	ImageRequest imageRequest = new ImageRequest(imageLoader, cachedBitmap, requestUrl, null, null);
            // ... and notify the listener.
        	imageListener.onImageLoaded(imageRequest, false);
        	imageContainer = imageRequest;
        	return;
        }
        // The bitmap did not exist in the cache, fetch it!
        ImageRequest imageRequest = new ImageRequest(imageLoader, null, requestUrl, cacheKey, imageListener);
        
        // Notify the listener so the placeholder is shown until the bitmap arrives.
        imageListener.onImageLoaded(imageRequest, false);
        
        // Is the exact same request batch already in flight?
        RequestBatch existingRequest = (RequestBatch) imageLoader.pendingRequests.get(cacheKey);
        if (existingRequest != null) 
        {
            // Found the request; do nothing except adding this requestor
            // to the list of existing requestors.
        	existingRequest.requests.add(imageRequest);
        }
        else 
        {
            // none found, handle it by ourselves, no similar request is in progress
        	com.android.volley.toolbox.ImageRequest request = new com.android.volley.toolbox.ImageRequest(requestUrl, new ImageResponseListener(imageLoader, 
        			cacheKey), 0, 0, Bitmap.Config.RGB_565, new ImageErrorListener(imageLoader, cacheKey));
            
            imageLoader.requestQueue.add(request);
            // Track the request so later callers for the same key can join it
            imageLoader.pendingRequests.put(cacheKey, new RequestBatch(imageLoader, request, imageRequest));
        }
        
        // Kept so that a later URL change or a detach can cancel this request.
        imageContainer = imageRequest;
    }

    @Override
    protected void drawableStateChanged() 
    {
        super.drawableStateChanged();
        // Redraws on every drawable state change so that state-dependent drawables show the new
        // state.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() 
    {
        // Clearing the container means a reattached view makes a new request instead of treating
        // the URL as already loaded.
        if (imageContainer != null) 
        {
        	imageContainer.cancel();
            setImageBitmap(null);
            imageContainer = null;
        }
        
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) 
    {
        super.onLayout(changed, left, top, right, bottom);
        // Retries the load on each layout. Once the URL matches the current container, this
        // returns early.
        loadImage();
    }
    
	/**
	 * Only affects requests made after this call.
	 */
	public void setDefaultImageResId(int defaultImage)
	{
		this.defaultImageResId = defaultImage;
	}

	/**
	 * Only affects requests made after this call. Zero shows no error image.
	 */
	public void setErrorImageResId(int errorImage) 
	{
		this.errorImageResId = errorImage;
	}
	
	/**
	 * Only affects requests made after this call. Cache hits are never animated.
	 */
	public void setShouldAnimate(boolean shouldAnimate)
	{
		this.shouldAnimate = shouldAnimate;
	}

}
