package com.cydario.app;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The search URLs DiscogsUrls builds, with and without a type filter. */
public class DiscogsUrlsTest {

	// The part after the host, which tests may point elsewhere.
	private static String path(String url) {
		// A url without "database/" makes indexOf return -1, and substring then throws.
		return url.substring(url.indexOf("database/"));
	}

	@Test
	public void searchUrls() {
		assertEquals("database/search?q=the+beatles&per_page=25", path(DiscogsUrls.search("the beatles")));
		assertEquals("database/search?q=abba&per_page=25&type=artist", path(DiscogsUrls.search("abba", "artist")));
		// "all" means no type filter.
		assertEquals("database/search?q=abba&per_page=25", path(DiscogsUrls.search("abba", "all")));
		// lastUrl holds the url the latest search call built.
		assertEquals(DiscogsUrls.lastUrl, DiscogsUrls.search("abba", "all"));
	}
}
