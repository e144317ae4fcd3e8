/*
 * Builds a Release from a JSON object, reading id, title, year, URLs and three nested arrays:
 * artists parsed by Artist.parse, labels by ReleaseLabel.fromJson, and formats wrapped in Format.
 * Each list is created only when its first element arrives, so a missing or empty array leaves the
 * field null. Any exception while reading an element sets that whole list back to null.
 */
package com.cydario.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Release 
{
	public int year;
	public String thumb;
	public String title;
	public List artists;
	public String resourceUrl;
	public List formats;
	
	private int id;
	private List labels;
	
	
	
	// +--------------------------------------------+
	// |  Gets                                      |
	// +--------------------------------------------+
	public final List<ReleaseLabel> getLabels() {
		// Creates the list on demand so callers get an empty list instead of null when parse found
		// no labels.
		if (labels == null) {
			labels = new ArrayList();	
		}
		
		return labels;
	}
	
	
	
	// +--------------------------------------------+
	// |  Parsing                                   |
	// +--------------------------------------------+
	public static Release parse(JSONObject data) {
		Release release = new Release();
		
		try {
			release.id = data.getInt("id");		
		} catch (JSONException e) {
			release.id = -1;
		}
		
		try {
			// Artist.parse absorbs missing keys itself, so this list is only cleared when the
			// array is absent or an element is not a JSON object.
			JSONArray list = data.getJSONArray("artists");
        	for (int j = 0; j < list.length(); j++) {
        		Artist artist = Artist.parse(list.getJSONObject(j));
        		if (release.artists == null) {
        			release.artists = new ArrayList();	
        		}
        		
        		release.artists.add(artist);
        	}
		} catch (Exception e) {
			release.artists = null;
		}
		
		try {
			release.title = data.getString("title");
		} catch (Exception e) {
			release.title = "";
		}
		
		try {
			
			JSONArray list = data.getJSONArray("labels");
        	for (int j = 0; j < list.length(); j++) {
        		ReleaseLabel label = ReleaseLabel.fromJson(list.getJSONObject(j));
        		if (release.labels == null) {
        			release.labels = new ArrayList();	
        		}
        		
        		release.labels.add(label);
        	}
		} catch (Exception e) {
			release.labels = null;
		}
		
		try {
			// -1 marks a missing or non-integer year.
			release.year = data.getInt("year");
		} catch (Exception e) {
			release.year = -1;
		}
		
		try {
			release.resourceUrl = data.getString("resource_url");
		} catch (Exception e) {
			release.resourceUrl = "";
		}
		
		try {
			release.thumb = data.getString("thumb");
		} catch (Exception e) {
			release.thumb = "";
		}
		
		try {
			JSONArray list = data.getJSONArray("formats");
        	for (int j = 0; j < list.length(); j++) {
        		Format format = new Format(list.getJSONObject(j));
        		if (release.formats == null) {
        			release.formats = new ArrayList();	
        		}
        		
        		release.formats.add(format);
        	}
		} catch (Exception e) {
			release.formats = null;
		}
		
		return release;
	}
}
