package com.cydario.app.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Transformer to add a carousel effect when paging in a {@link android.support.v4.view.ViewPager}.
 */
public final class CarouselPageTransformer implements ViewPager.PageTransformer {
    /**
     * Transform the page by setting centered view scale to 1 while the peeked views to 0.85;
     * peeked pages are shifted horizontally towards the center and faded.
     *
     * @param page view for which to apply the transformation
     * @param position relative position of page on screen
     */
    @Override
    public void transformPage(final View page, final float position) {
        final float minScaleFactor = 0.85f;
        final float maxScaleFactor = 1;

        final int pageWidth = page.getWidth();
        final int pageHeight = page.getHeight();

        // Pages more than one page-width away from center are hidden; no scale or translation is
        // reset here.
        if (position < -1 || position > 1) {
            // Page is off the screen
            page.setAlpha(0); // Make page fully transparent
        } else {
            // Scale falls linearly with distance but is clamped at 0.85; e.g. position 0.1 gives
            // 0.9, position 0.5 gives 0.85.
            final float scaleFactor = Math.max(minScaleFactor, maxScaleFactor - Math.abs(position));
            final float verticalMargin = pageHeight * (maxScaleFactor - scaleFactor) / 2F;
            final float horizontalMargin = pageWidth * (maxScaleFactor - scaleFactor) / 2F;

            // Shifts a shrunken page toward the center to close the gap its scaling leaves; left
            // pages move right, right pages left.
            if (position < 0) {
                page.setTranslationX(horizontalMargin - verticalMargin / 2);
            } else {
                page.setTranslationX(-horizontalMargin + verticalMargin / 2);
            }

            // Scale the page down (between minScaleFactor and maxScaleFactor)
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);

            // Fade the page relative to its size (between 0.5 and 1)
            final float newAlpha = 0.5f + (scaleFactor - minScaleFactor)/(maxScaleFactor - minScaleFactor) * 0.5f;
            page.setAlpha(newAlpha);
        }
    }
}
