/*
 * Endpoint kinds; DiscogsUrls lowercases SEARCH to choose the search URL form.
 */
package com.cydario.app;

public enum ApiEndpoint {
	
	ARTISTS, IMAGE, LABELS, MASTER, RELEASE, SEARCH, USERS
	
}
