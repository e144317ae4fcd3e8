/*
 * Turns one JSON image object into an Image. parse reads each key in a separate try block, falling
 * back to -1 for sizes and "" for strings. It then passes the resource URL and thumbnail through
 * setters that store both the raw string and a parsed URL.
 */
package com.cydario.app.model;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONObject;

public final class Image 
{
	public String resourceUrl;
	
	private int height;
	private String uri150;
	private String thumb;
	private String type;
	private int width;
	private URL resourceLink;
	private URL thumbLink;
	private String uri;
	
	
	
	
	// +--------------------------------------------+
	// |  Parsing                                   |
	// +--------------------------------------------+
	public static Image parse(JSONObject data) {
		Image image = new Image();
		
		try {
			image.type = data.getString("type");
			
		} catch (Exception e) {
			image.type = "";
        }
		
		// -1 rather than 0 marks a missing or non-integer width; height below follows the same
		// rule.
		try {
			image.width = data.getInt("width");
			
		} catch (Exception e) {
			image.width = -1;
        }
        
        try {
        	image.height = data.getInt("height");
        	
        } catch (Exception e) {
        	image.height = -1;
        }
        
		try {
			image.uri = data.getString("uri");
			
		} catch (Exception e) {
			image.uri = "";
        }
		
        try {
        	image.uri150 = data.getString("uri150");
        	
        } catch (Exception e) {
        	image.uri150 = "";
        }
        
        try {
        	image.setResourceUrl(data.getString("resource_url"));
        	
        } catch (Exception e) {
        	image.setResourceUrl("");
        }
        
        try {
        	image.setThumb(data.getString("thumb"));
        	
        } catch (Exception e) {
        	image.setThumb("");
        }
        
        return image;
	}
	
	
	
	
	// +--------------------------------------------+
	// |  Setters                                   |
	// +--------------------------------------------+
	private void setResourceUrl(String resourceUrl) {
		// Stores the string first, so even "" or a malformed value is kept while resourceLink
		// becomes null.
		this.resourceUrl = resourceUrl;
		try {
			this.resourceLink = new URL(resourceUrl);
		} 
		catch (MalformedURLException e) {
			this.resourceLink = null;
		}
	}
	
	private void setThumb(String thumb) {
		// Same pattern as setResourceUrl: thumb always holds the input, and thumbLink is null when
		// it does not parse as a URL.
		this.thumb = thumb;
		try {
			this.thumbLink = new URL(thumb);
		} 
		catch (MalformedURLException e) {
			this.thumbLink = null;
		}
	}
}
