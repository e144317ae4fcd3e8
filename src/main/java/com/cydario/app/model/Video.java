/*
 * Builds a Video from a JSON object. The uri is stored both as a string and as a parsed URL, and a
 * video id is pulled out of it; duration, embed flag, description and title fall back to -1, false
 * or "".
 */
package com.cydario.app.model;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class Video 
{
	public String uri;
	public String title;
	public String videoId;
	
	private URL url;
	private int duration;
	private boolean embed;
	private String description;
	
	
	
	// +--------------------------------------------+
	// |  Parsing                                   |
	// +--------------------------------------------+
	public static Video parse(JSONObject data) {
		Video video = new Video();
		
		try {
			video.setUri(data.getString("uri"));
			// If getString fails, neither call receives the real value; the catch sets uri and
			// videoId from "" instead.
			video.extractVideoId(data.getString("uri"));
        	
		} catch (Exception e) {
			video.setUri("");
			video.extractVideoId("");
        }
        
        try {
        	video.duration = data.getInt("duration");
        	
        } catch (Exception e) {
        	video.duration = -1;
        }
        
        try {
        	video.embed = data.getBoolean("embed");
        	
        } catch (Exception e) {
        	video.embed = false;
        }
        
        try {
        	video.description = data.getString("description");
        	
        } catch (Exception e) {
        	video.description = "";
        }
        
        try {
        	video.title = data.getString("title");
        	
        } catch (Exception e) {
        	video.title = "";
        }
        
        return video;
	}
	
	private void setUri(String uri) {
		this.uri = uri;
		try {
			// url is assigned only on success; a malformed uri, including "", leaves it null for a
			// new Video.
			this.url = new URL(uri);
		} 
		catch (MalformedURLException e) {
			e.printStackTrace();
		}
	}
	
	// Extracts the 11-character YouTube video id, or "" if none is found
	private void extractVideoId(String uri) {
	    String videoId = "";
	    
	    if (uri != null && !uri.equals("") && uri.trim().length() > 0 &&
	        uri.startsWith("http")) {

	        String exprs = "^.*((youtu.be\\/)|(v\\/)|(\\/u\\/w\\/)|(embed\\/)|(watch\\?))\\??v?=?([^#\\&\\?]*).*";
	        Pattern p = Pattern.compile(exprs, Pattern.CASE_INSENSITIVE);
	        Matcher m = p.matcher(uri);
	        if (m.matches()) {
	            String vid = m.group(7);
	            if (vid != null && vid.length() == 11)
	                videoId = vid;
	        }
	    }

	    this.videoId = videoId;
	}
}
