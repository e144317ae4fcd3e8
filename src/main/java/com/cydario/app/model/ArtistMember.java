/*
 * Holds one member entry read from JSON: id, name, resource URL and active flag, each read
 * separately so a missing or mistyped key falls back to -1, "" or false without affecting the
 * others.
 */
package com.cydario.app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class ArtistMember 
{
	public String name;
	public boolean active;
	public String resourceUrl;
	
	private int id;
	
	/**
	 * Leaves every field at its Java default.
	 */
	public ArtistMember() {}
	
	public ArtistMember(JSONObject data) {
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
        
        try {
        	this.active = data.getBoolean("active");
        } catch (JSONException e) {
        	this.active = false;
        }
	}
}
