package com.cydario.app;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Builds Discogs API URLs from the fixed template "TYPE SEPARATOR PARAM".
 */
public final class DiscogsUrls
{
	// Every API address starts here; the JVM property api.base points the app at a stand-in server.
	public static final String API = System.getProperty("api.base", "https://api.discogs.com");

	public static String buildUrl(String type, String... params)
	{
		String url = API + "/";
		url += "[TYPE][SEPARATOR][PARAM]";
		
		// A search goes to database/search?q=..., while other types become type/param.
		if(type.equals(ApiEndpoint.SEARCH.toString().toLowerCase()))
		{
			url = url.replace("[TYPE]", "database/" + type);
			url = url.replace("[SEPARATOR]", "?q=");
		}
		else
		{
			url = url.replace("[TYPE]", type);
			url = url.replace("[SEPARATOR]", "/");
		}
		
		// params[0] is read without a length check, so an empty varargs array throws.
		if(params == null || params[0].trim().equals(""))
		{
			url = url.replace("[PARAM]", "");
		}
		else 
		{
			url = url.replace("[PARAM]", params[0]);
		}
		
		// Account for pagination item limit
		if(type.equals("search"))
		{
			// A search URL already has a '?', so extra arguments are appended with '&'. Example:
			// .../database/search?q=abc&per_page=25.
			url += "&per_page=25";
		}
		
		// Check for type filter (for search async task)
		if(params != null && params.length > 1)
		{
			// If there's some actual actual parameter, use it (it's not 'all')
			if(!params[1].equals("all"))
			{
				url += "&" + "type=" + params[1];
			}
		}
		return url;
	}
	
	/**
	 * Holds the most recent URL built by search.
	 */
	static String lastUrl;
	
	public static String search(String... params)
	{
		try {
			// Encodes the query in place, so the caller's array is changed too.
			params[0] = URLEncoder.encode(params[0], "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return lastUrl = buildUrl(ApiEndpoint.SEARCH.toString().toLowerCase(), params);
	}
	
}
