/*
 * Parses one format entry: its descriptions array is copied into a list and also joined into one
 * text, while name, qty and text fall back to "" when absent.
 */
package com.cydario.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Format {

	public List<String>			descriptions;
	public String	name, qty, text;
	
	private String descriptionText;

	public Format() {
		
	}
	
	public Format(JSONObject json) {
		
		try {
			JSONArray  descriptions = json.getJSONArray("descriptions");
			String appendix = "";
			this.descriptions = new ArrayList();
			
			// joins all descriptions into one comma-separated text
			for (int i = 0; i < descriptions.length(); i++) {
				
				// Inside the loop i is always below length, so only i == 0 skips the separator:
				// ["LP", "Album"] becomes "LP, Album".
				if (i != descriptions.length() && i != 0) {
					appendix += ", " + descriptions.get(i);
				} else {
					appendix += descriptions.get(i);
				}
				
				// A non-string element throws ClassCastException, which the JSONException catch
				// below does not handle, so it reaches the caller.
				this.descriptions.add((String) descriptions.get(i));
			}
			
			this.descriptionText = appendix;
		} catch (JSONException e) {
			this.descriptionText = "";
			// A missing or non-array descriptions key leaves the list null rather than empty.
			this.descriptions = null;
		}
		
		try {
			this.name = json.getString("name");
		} catch (JSONException e) {
			this.name = "";
		}
		
		try {
			this.qty = json.getString("qty");
		} catch (JSONException e) {
			this.qty = "";
		}
		
		try {
			this.text = json.getString("text");
		} catch (JSONException e) {
			this.text = "";
		}
	}
}
