package com.cydario.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * <p>A {@link WebViewClient} implementation for use with the OAuth verification handshake
 * with Discogs</p>
 * <p>This class is needed in order to intercept the redirect URL containing the verification token when
 * loading the Discogs authorization page in a {@link WebView}</p>
 */
final class OAuthWebViewClient extends WebViewClient {
	
	/**
	 * Reference to the {@link WebViewActivity} instance using this {@link OAuthWebViewClient}
	 */
	final WebViewActivity activity;
	
	/**
	 * Constructs a new {@link OAuthWebViewClient} instance
	 * for use with the {@link WebViewActivity} activity
	 * @param activity Reference to the {@link WebViewActivity} instance using this {@link OAuthWebViewClient}
	 */
	OAuthWebViewClient(final WebViewActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public void onPageStarted(final WebView view, 
			final String url, 
			final Bitmap favicon) {		
		super.onPageStarted(view, url, favicon);
		// The redirect is caught as soon as it starts loading, so the callback page never renders.
		// The match needs a preceding "&", so a URL where oauth_verifier is the first query
		// parameter is not caught.
		if (url.contains("&oauth_verifier=")) {
			final Intent i = new Intent();
			final Uri uri = Uri.parse(url);
			activity.oauthVerifier = uri.getQueryParameter("oauth_verifier");
			final Bundle extras = new Bundle();
			extras.putString("verifier", activity.oauthVerifier);
			i.putExtras(extras);
			// When the activity is nested in a parent, the result must be set on the parent or the
			// caller never receives it.
			if (activity.getParent() == null) {
				activity.setResult(Activity.RESULT_OK, i);
			}
			else {
				activity.getParent().setResult(Activity.RESULT_OK, i);
			}
			activity.finish();
		}
	}
	
}
