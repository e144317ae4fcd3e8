// Stand-in for the ad SDK's AdListener: ads never show, so it is never called.
package com.google.android.gms.ads;

/** Base of the app's ad listeners; the loaded callback does nothing here. */
public abstract class AdListener {

	public AdListener() {
	}

	public void onAdLoaded() {
	}
}
