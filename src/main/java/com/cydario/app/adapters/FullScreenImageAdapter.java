/*
 * Supplies the pages of a swipeable pager, one page for each image URL in images. Each page is a
 * full-screen layout whose network image loads through the app's shared image loader. The
 * constructor resolves the border and placeholder resources once from the type string, and every
 * page then reuses them. instantiateItem adds the page view to the container and returns that same
 * view as the page key. As a result, isViewFromObject compares by identity and destroyItem removes
 * exactly that view.
 */
package com.cydario.app.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.cydario.app.AppController;
import com.cydario.app.R;
import com.cydario.app.SearchType;
import com.cydario.app.utils.NetworkImageView;

import java.util.ArrayList;
import java.util.Locale;

public final class FullScreenImageAdapter extends PagerAdapter {
    /**
     * Entries must be String URLs, since instantiateItem casts each one; getCount reports its
     * size.
     */
    public ArrayList images;
    public Context context;
    public LayoutInflater inflater;
    /**
     * Overwritten on every instantiateItem call, so it refers to the page built most recently.
     */
    public NetworkImageView currentImage;
    int backgroundResId;
    private int placeholderResId;

    public FullScreenImageAdapter(Context context, ArrayList images, String type) {
        this.images = images;
        this.context = context;
        // The type is uppercased with Locale.ROOT so the lookup does not depend on the device
        // language; "release" becomes RELEASE, and a string with no matching constant makes
        // valueOf throw.
        backgroundResId = AppController.getInstance().getImageBorderRes(SearchType.valueOf(type.toUpperCase(Locale.ROOT)));
        placeholderResId = AppController.getInstance().getImagePlaceholderRes(SearchType.valueOf(type.toUpperCase(Locale.ROOT)));
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated with attachToRoot false because the view is added to the container by hand
        // below, as instantiateItem must do for the pager.
        View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container, false);
        this.currentImage = (NetworkImageView) viewLayout.findViewById(R.id.fullScreenImage);

        String imageUrl = (String) this.images.get(position);

        // Set the place holders and/or error images
        currentImage.setDefaultImageResId(placeholderResId);
        // The same placeholder serves both while loading and when the load fails.
        currentImage.setErrorImageResId(placeholderResId);
        // Set the image border resource
        currentImage.setBackgroundResource(backgroundResId);
        currentImage.setShouldAnimate(true);
        currentImage.setImageUrl(imageUrl, AppController.getInstance().getImageLoader());

        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of layout_fullscreen_image to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return this.images.size();
    }
}
