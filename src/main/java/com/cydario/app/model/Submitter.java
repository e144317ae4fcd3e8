/*
 * Holds the submitter's username and resource URL from a JSON object, each "" when its key is
 * missing or unreadable; the no-argument constructor leaves both null.
 */
package com.cydario.app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Submitter {

	public String				resourceUrl;
	public String	username;
	
	public Submitter() {
		
	}
	
	public Submitter(JSONObject json) {
		
		try {
			this.username = json.getString("username");
		} catch (JSONException e) {
			this.username = "";
		}
		
		try {
			this.resourceUrl = json.getString("resource_url");
		} catch (JSONException e) {
			this.resourceUrl = "";
		}
	}
}
