/*
 * Builds an Artist from one JSON object, reading each key in its own try block so a missing or
 * mistyped key only falls back to a default (-1 for the id, "" for strings) and never stops the
 * rest of the parse. The resource URL goes through a setter that keeps a parsed URL alongside the
 * raw string.
 */
package com.cydario.app.model;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public final class Artist 
{
	public String tracks;
	public String role;
	public String anv;
	public String join;
	public String name;
	public String resourceUrl;
	
	private int id;
	private URL url;
	
	
	
	
	// +--------------------------------------------+
	// |  Parse                                     |
	// +--------------------------------------------+
	public static Artist parse(JSONObject data) {
		Artist artist = new Artist();
		
        try {
        	artist.id = data.getInt("id");
        	
        } catch (Exception e) {
        	artist.id = -1;
        }
        
        try {
        	artist.tracks = data.getString("tracks");
        	
        } catch (Exception e) {
        	artist.tracks = "";
        }
        
        try {
        	artist.role = data.getString("role");
        	
        } catch (Exception e) {
        	artist.role = "";
        }
        
        try {
        	artist.anv = data.getString("anv");
        	
        } catch (Exception e) {
        	artist.anv = "";
        }
        
        try {
        	artist.join = data.getString("join");
        	
        } catch (Exception e) {
        	artist.join = "";
        }
        
        try {
        	artist.name = data.getString("name");
        	
        } catch (Exception e) {
        	artist.name = "";
        }
        
        // Routed through setResourceUrl rather than assigned directly so that url is set along
        // with the string; the "" fallback leaves url null.
        try {
        	artist.setResourceUrl(data.getString("resource_url"));
        	
        } catch (Exception e) {
        	artist.setResourceUrl("");
        }
        
        return artist;
	}
	
	
	
	
	// +--------------------------------------------+
	// |  Setters                                   |
	// +--------------------------------------------+
	private void setResourceUrl(String resourceUrl) {
		// The raw string is stored before parsing, so resourceUrl keeps even a malformed value
		// while url becomes null.
		this.resourceUrl = resourceUrl;
		try {
			this.url = new URL(resourceUrl);
		} 
		catch (MalformedURLException e) {
			this.url = null;
		}
	}
}
