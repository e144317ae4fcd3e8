/*
 * Reads a sublabel's id, name and resource URL from a JSON object, each in its own try block so a
 * missing key becomes -1 or "". The empty constructor leaves the fields at Java defaults.
 */
package com.cydario.app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Sublabel  
{
	public String name;
	public String resourceUrl;
	
	private int id;
	
	
	public Sublabel() {}
	
	public Sublabel(JSONObject data) {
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
