package com.cydario.app;

import a.a.a.a.b;
import a.a.d.k;

/**
 * Endpoint URLs for the Discogs OAuth 1.0a request, access and authorize steps.
 */
public class DiscogsOAuthProvider extends b {

	@Override
	public String a() {
		return "https://api.discogs.com/oauth/request_token";
	}

	@Override
	public String b() {
		return "https://api.discogs.com/oauth/access_token";
	}
	
	@Override
	public String a(k requestToken) {
		// The user is sent to the authorize page with the request token inserted into the URL.
		return String.format("https://www.discogs.com/oauth/authorize?oauth_token=%s", requestToken.a_3);
	}
}
