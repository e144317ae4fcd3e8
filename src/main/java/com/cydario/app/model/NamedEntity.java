/*
 * Holds an id, name and resource URL read from one JSON object, with -1 and "" as per-key
 * fallbacks. The no-argument constructor leaves all three fields at their Java defaults.
 */
package com.cydario.app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class NamedEntity 
{
	public String name;
	public String resourceUrl;
	
	private int id;
	
	public NamedEntity() {}
	
	public NamedEntity(JSONObject data) {
        try {
            this.id = data.getInt("id");
        } catch (JSONException e) {
            this.id = -1;
        }

        try {
        	this.name = data.getString("name");
        } catch (JSONException e) {
        	this.name = "";
        }
        
        try {
        	this.resourceUrl = data.getString("resource_url");
        } catch (JSONException e) {
        	this.resourceUrl = "";
        }
	}
}
