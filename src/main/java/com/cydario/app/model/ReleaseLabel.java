/*
 * Builds a ReleaseLabel from one label entry of a release, with the same field-by-field fallbacks
 * as Company: "" for missing strings and -1 for a missing id. Only JSONException is caught here,
 * so any other error reaches FullRelease, whose catch then drops the whole label list.
 */
package com.cydario.app.model;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReleaseLabel {

	public static ReleaseLabel fromJson(JSONObject json) {
		ReleaseLabel result = new ReleaseLabel();
		
		try {
			result.entityType = json.getString("entity_type");
		} catch (JSONException e) {
			result.entityType = "";
		}
		try {
			result.catno = json.getString("catno");
		} catch (JSONException e) {
			result.catno = "";
		}
		try {
			result.id = json.getInt("id");
		} catch (JSONException e) {
			result.id = -1;
		}
		try {
			result.entityTypeName = json.getString("entity_type_name");
		} catch (JSONException e) {
			result.entityTypeName = "";
		}
		try {
			result.name = json.getString("name");
		} catch (JSONException e) {
			result.name = "";
		}
		try {
			result.setResourceUrl(json.getString("resource_url"));
		} catch (JSONException e) {
			result.setResourceUrl("");
		}
		
		return result;
	}
	
 private int id;
 private String entityTypeName;
 private String entityType;
 public String catno, name, resourceUrl;
 private URL resourceLink;
 
 /**
  * resourceUrl keeps the given text even when it does not parse; resourceLink then stays null and
  * a stack trace is printed.
  */
 private void setResourceUrl(String urlStr) {
	 
	 resourceUrl = urlStr;
	 
	 try {
		resourceLink = new URL(urlStr);
	} catch (MalformedURLException e) {
		e.printStackTrace();
	}
 }
}
