/*
 * Turns a search response into pagination values and parallel lists, one list per result field.
 * fromJson reads the optional pagination object, then walks the results array. For each element
 * that is a JSON object it appends one entry to every list through the add methods, so index i of
 * titles, thumbs, uris, resourceUrls, types, ids, labelLists, formatLists, countries and years all
 * describe the same result. Each add method creates its list on first use, so with no usable
 * results every list stays null.
 */
package com.cydario.app.model;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SearchResults {
	
	public static SearchResults fromJson(JSONObject json) {
		SearchResults result = new SearchResults();
		
		JSONObject pagination = null;
		
		try {
			pagination = json.getJSONObject("pagination");
		} catch (JSONException e) {}
		
		// Without a pagination object, perPage, totalItems, page and pages keep Java's default 0
		// instead of -1, and nextUrl and lastUrl stay null.
		if (pagination != null) {
			try {
				result.perPage = pagination.getInt("per_page");
			} catch (JSONException e) {
				result.perPage = -1;
			}
			try {
				result.totalItems = pagination.getInt("items");
			} catch (JSONException e) {
				result.totalItems = -1;
			}
			try {
				result.page = pagination.getInt("page");
			} catch (JSONException e) {
				result.page = -1;
			}
			try {
				result.pages = pagination.getInt("pages");
			} catch (JSONException e) {
				result.pages = -1;
			}
			try {
				// The urls object is looked up separately for next and last, so a missing urls
				// object or key gives "" for each one on its own.
				result.nextUrl = pagination.getJSONObject("urls").getString("next");
			} catch (JSONException e) {
				result.nextUrl = "";
			}
			try {
				result.lastUrl = pagination.getJSONObject("urls").getString("last");
			} catch (JSONException e) {
				result.lastUrl = "";
			}
		}
		
		JSONArray jsonResult = null;
		int length = 0;
		
		try {
			jsonResult = json.getJSONArray("results");
			length = jsonResult.length();
		} catch (JSONException e) {}
		
		// A missing results key and an empty array both return here, leaving resultCount at 0.
		if (jsonResult == null || length == 0) {
			return result;
		}
		
		// resultCount counts array elements, including ones skipped below, so it can exceed the
		// list sizes: with three elements where the second is not an object, resultCount is 3 but
		// titles holds 2.
		result.resultCount = length;
		
		for (int i = 0; i < length; i++) {
			JSONObject next = null;
				
				try {
					next = jsonResult.getJSONObject(i);
				} catch (JSONException e) {}
				
				// A non-object element adds to no list, which keeps the lists aligned with each
				// other.
				if (next != null) {
					try {
						result.addThumb(next.getString("thumb"));
					} catch (JSONException e) {
						result.addThumb("");
					}
					
					try {
						result.addTitle(next.getString("title"));
					} catch (JSONException e) {
						result.addTitle("");
					}
					
					try {
						result.addUri(next.getString("uri"));
					} catch (JSONException e) {
						result.addUri("");
					}
					
					try {
						result.addResourceUrl(next.getString("resource_url"));
					} catch (JSONException e) {
						result.addResourceUrl("");
					}
					
					try {
						result.addType(next.getString("type"));
					} catch (JSONException e) {
						result.addType("");
					}
					
					try {
						result.addId(next.getInt("id"));
					} catch (JSONException e) {
						result.addId(-1);
					}
					
					try {
						JSONArray labelJson = next.getJSONArray("label");
						ArrayList labelList = new ArrayList();
						
						for (int j = 0; j < labelJson.length(); j++) {
							String label = labelJson.getString(j);
							labelList.add(label);
						}
						
						result.addLabelList(labelList);
					} catch (JSONException e) {
						// Storing null, not skipping, keeps this result's slot when its labels are
						// missing or unreadable; formats below work the same way.
						result.addLabelList(null);
					}
					
					try {
						JSONArray formatJson = next.getJSONArray("format");
						ArrayList formatList = new ArrayList();
						
						for (int j = 0; j < formatJson.length(); j++) {
							String format = formatJson.getString(j);
							formatList.add(format);
						}
						
						result.addFormatList(formatList);
					} catch (JSONException e) {
						result.addFormatList(null);
					}
					
					try {
						result.addCountry(next.getString("country"));
					} catch (JSONException e) {
						result.addCountry("");
					}
					
					try {
						// Year is read as a string here, unlike the int year of FullRelease.
						result.addYear(next.getString("year"));
					} catch (JSONException e) {
						result.addYear("");
					}
				}
		}

		return result;
	}
	
	public int resultCount, page, totalItems;
	/**
	 * Parallel lists indexed by result position, holding Strings, Integer ids, or per-result lists
	 * of Strings that are null when absent.
	 */
	public ArrayList	titles, formatLists, labelLists, thumbs, resourceUrls, types, ids, countries, years, uris;
	public String		nextUrl;
	private int perPage, pages;
	private String		lastUrl;
	/**
	 * urlObjects gets an entry only when the resource URL parses, so unlike resourceUrls it can be
	 * shorter and out of step with the other lists.
	 */
	private ArrayList	urlObjects;
	
	private void addId(int id) {
		if (ids == null) ids = new ArrayList();
		this.ids.add(id);
	}
	
	private void addThumb(String thumb) {
		if (thumbs == null) thumbs = new ArrayList();
		this.thumbs.add(thumb);
	}
	
	private void addLabelList(ArrayList label) {
		if (labelLists == null) labelLists = new ArrayList();
		this.labelLists.add(label);
	}
	
	private void addTitle(String title) {
		if (titles == null) titles = new ArrayList();
		this.titles.add(title);
	}
	
	private void addFormatList(ArrayList format) {
		if (formatLists == null) formatLists = new ArrayList();
		this.formatLists.add(format);
	}
	
	private void addUri(String uri) {
		if (uris == null) uris = new ArrayList();
		this.uris.add(uri);
	}

	private void addResourceUrl(String url) {
		
		if (urlObjects == null) urlObjects = new ArrayList();
		
		// new URL("") throws, so a result without resource_url adds nothing here and prints a
		// stack trace, while resourceUrls below still gets its entry.
		try {
			urlObjects.add(new URL(url));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		if (resourceUrls == null) resourceUrls = new ArrayList();
		this.resourceUrls.add(url);
	}

	
	private void addType(String type) {
		if (types == null) types = new ArrayList();
		this.types.add(type);
	}
	
	private void addCountry(String country) {
		if (countries == null) countries = new ArrayList();
		this.countries.add(country);
	}
	
	private void addYear(String year) {
		if (years == null) years = new ArrayList();
		this.years.add(year);
	}
}
