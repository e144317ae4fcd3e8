/*
 * Builds a Label from a JSON object. parse fills the scalar fields with per-key fallbacks (-1 or
 * ""), then builds the nested images, URLs, parent label and sublabels, each in one try block. A
 * failure inside any element therefore discards that whole collection by setting it to null. The
 * getters create empty lists on demand, and parse adds elements through them, so a collection is
 * non-null after parse only if it had at least one element.
 */
package com.cydario.app.model;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Label 
{
	public int id;
	public String profilePlaintext;
	public String releasesUrl;
	public String resourceUrl;
	public String contactInfo;
	public String name;
	public ParentLabel parentLabel;
	
	private String dataQuality;
	private String profile;
	private String uri;
	private ArrayList<Image> images;
	private ArrayList<Sublabel> sublabels;
	private URL resourceLink;
	private ArrayList urls;
	
	
	
	
	// +--------------------------------------------+
	// |  Gets                                      |
	// +--------------------------------------------+
	public final ArrayList getUrls() {
		// Lazy creation means callers get an empty list here even after parse set the field to
		// null on failure; the returned list is the field itself, so additions to it persist.
		if (this.urls == null) {
			this.urls = new ArrayList();
		}
		return this.urls;
	}
	
	public final ArrayList<Sublabel> getSublabels() {
		if (this.sublabels == null) {
			this.sublabels = new ArrayList();
		}
		return this.sublabels;
	}
	
	public final ArrayList<Image> getImages() {
		if (this.images == null) {
			this.images = new ArrayList();
		}
		return this.images;
	}
	
	
	
	
	// +--------------------------------------------+
	// |  Parsing                                   |
	// +--------------------------------------------+
	public static Label parse(JSONObject data) {
		Label label = new Label();
        try {
        	label.id = data.getInt("id");
        	
        } catch (Exception e) {
        	label.id = -1;
        }
        
        try {
        	label.name = data.getString("name");
        	
        } catch (Exception e) {
        	label.name = "";
        }
        
        try {
        	label.profile = data.getString("profile");
        	
        } catch (Exception e) {
        	label.profile = "";
        }
        
        try {
        	label.profilePlaintext = data.getString("profile_plaintext");
        	
        } catch (Exception e) {
        	label.profilePlaintext = "";
        }
        
        try {
        	label.setResourceUrl(data.getString("resource_url"));
        	
        } catch (Exception e) {
        	label.setResourceUrl("");
        }
        
        try {
        	label.releasesUrl = data.getString("releases_url");
        	
        } catch (Exception e) {
        	label.releasesUrl = "";
        }
        
        try {
        	label.uri = data.getString("uri");
        	
        } catch (Exception e) {
        	label.uri = "";
        }
        
        try {
        	label.dataQuality = data.getString("data_quality");
        	
        } catch (Exception e) {
        	label.dataQuality = "";
        }
        
        try {
        	label.contactInfo = data.getString("contact_info");
        	
        } catch (Exception e) {
        	label.contactInfo = "";
        }
        
        // An empty images array leaves images null because the getter is only called inside the
        // loop; a non-object element makes getJSONObject throw, which drops every image already
        // added.
        try {
        	JSONArray list = data.getJSONArray("images");
        	for (int j = 0; j < list.length(); j++) {
        		Image image = Image.parse(list.getJSONObject(j));
        		label.getImages().add(image);
        	}
        	
        } catch (Exception e) {
        	label.images = null;
        }
        
        try {
			
        	JSONArray list = data.getJSONArray("urls");
			for (int j = 0; j < list.length(); j++) {
				// The cast throws ClassCastException for a non-string element, and the outer catch
				// then clears the whole urls list; the inner catch only covers the add itself.
				String value = (String)list.get(j);
				ArrayList urls = label.getUrls();
				try {
					urls.add(value);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
		    }
			
        } catch (Exception e) {
        	label.urls = null;
        }
        
        try {
        	// A missing or non-object parent_label leaves parentLabel null instead of a
        	// ParentLabel with defaults.
        	label.parentLabel = new ParentLabel(data.getJSONObject("parent_label"));
        	
        } catch (Exception e) {
        	label.parentLabel = null;
        }
        
        try {
			
        	JSONArray list = data.getJSONArray("sublabels");
			for (int j = 0; j < list.length(); j++) {
				Sublabel sublabel = new Sublabel(list.getJSONObject(j));
				label.getSublabels().add(sublabel);
			}
			
        } catch (Exception e) {
        	label.sublabels = null;
        }
        
        return label;
	}
	
	
	
	
	// +--------------------------------------------+
	// |  Setters                                   |
	// +--------------------------------------------+
	private void setResourceUrl(String resourceUrl) {
		// resourceUrl always keeps the input; resourceLink is null when it does not parse,
		// including for the "" fallback.
		this.resourceUrl = resourceUrl;
		try {
			this.resourceLink = new URL(resourceUrl);
		} 
		catch (MalformedURLException e) {
			this.resourceLink = null;
		}
	}
}
