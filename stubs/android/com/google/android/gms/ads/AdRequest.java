// Stand-in for the ad SDK's AdRequest: it carries nothing, since ads never show.
package com.google.android.gms.ads;

/** An empty ad request, made only through its Builder. */
public final class AdRequest {

	private AdRequest() {
	}

	/** Builds an empty request. */
	public static final class Builder {

		public Builder() {
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
