package com.cydario.app;

import org.scribe.builder.api.DefaultApi10a;
import org.scribe.model.Token;

/**
 * Endpoint URLs for the Discogs OAuth 1.0a request, access and authorize steps.
 */
public class DiscogsOAuthProvider extends DefaultApi10a {

	@Override
	public String getRequestTokenEndpoint() {
		return DiscogsUrls.API + "/oauth/request_token";
	}

	@Override
	public String getAccessTokenEndpoint() {
		return DiscogsUrls.API + "/oauth/access_token";
	}
	
	@Override
	public String getAuthorizationUrl(Token requestToken) {
		// The user is sent to the authorize page (the www host of the API base) with the request token inserted into the URL.
		return String.format(DiscogsUrls.API.replace("//api.", "//www.") + "/oauth/authorize?oauth_token=%s", requestToken.getToken());
	}
}
