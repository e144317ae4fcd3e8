/*
 * Builds a Company from one JSON object, reading each field in its own try block so that a missing
 * or unreadable key only sets that field to "" or -1. The resource URL goes through
 * setResourceUrl, which keeps the raw text and also tries to parse it into a URL.
 */
package com.cydario.app.model;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One company entry of a release. Only JSONException is caught here, so other runtime errors reach
 * FullRelease, which then drops the whole company list.
 */
public final class Company {

	public static Company fromJson(JSONObject json) {
		Company result = new Company();
		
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
 public String entityTypeName;
 private String entityType;
 public String name;
 private String catno;
 public String resourceUrl;
 private URL resourceLink;
 
 /**
  * resourceUrl always keeps the given text. resourceLink is set only when that text parses, so for
  * the "" fallback, which new URL rejects, it stays null and a stack trace is printed.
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
