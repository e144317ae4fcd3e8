/*
 * Reads an identifier's type, description and value from a JSON object, each falling back to ""
 * when its key is missing or unreadable.
 */
package com.cydario.app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Identifier {
	
	public static Identifier fromJson(JSONObject json) {
		Identifier result = new Identifier();
		
		try {
			result.type = json.getString("type");
		} catch (JSONException e) {
			result.type = "";
		}
		
		try {
			result.description = json.getString("description");
		} catch (JSONException e) {
			result.description = "";
		}
		
		try {
			result.value = json.getString("value");
		} catch (JSONException e) {
			result.value = "";
		}
		
		return result;
	}

	public String type, description, value;
}
