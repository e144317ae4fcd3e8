package com.cydario.app;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the sign-in page at the "authUrl" extra; OAuthWebViewClient catches the redirect and
 * returns the verifier to MainActivity.
 */
public class WebViewActivity extends Activity {

	// Set by OAuthWebViewClient from the callback URL
	String oauthVerifier;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.web_view_activity_layout);

		final WebView webView = (WebView) findViewById(R.id.webView);
		// The client is set before loadUrl, so the first page and its redirects already pass
		// through it.
		webView.setWebViewClient(new OAuthWebViewClient(this));
		// The intent must carry extras with "authUrl"; getExtras returns null for an intent
		// without extras.
		webView.loadUrl(getIntent().getExtras().getString("authUrl"));
	}

	@Override
	public void onDestroy() {
		// The unbinding destroys the web view.
		AppController.unbindActivityViews(this, R.id.webView);
		super.onDestroy();
	}
}
