// Stand-in for the ad SDK's AdView: ads never show.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** An empty ad slot, inflated from the layouts like the real banner view. */
public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// No ad ever loads, so the listener is never called.
	public void setAdListener(AdListener listener) {
	}

	/**
	 * Does nothing here. The real AdView requests an ad and shows it once loaded.
	 */
	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
