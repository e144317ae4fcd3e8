/*
 * Builds one wantlist entry from JSON. The id and rating default to -1, the notes and resource URL
 * default to "", and the nested basic information goes to Release.parse.
 */
package com.cydario.app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class WantlistItem
{
    public  String  notes;
    public  Release basicInfo;
    public  int     rating;
    public  int     id;
    private String  resourceUrl;

    // Creates a new WantlistItem object from the JSON object supplied
    public static WantlistItem fromJson(final JSONObject json)
    {
    	// Initialise wantlist item object
    	WantlistItem wantlistItem = new WantlistItem();

        try
        {
        	wantlistItem.id = json.getInt("id");
        }
        catch (final Exception e)
        {
        	wantlistItem.id = -1;
        }

        try
        {
        	// -1 marks an absent rating, so a stored 0 still means a value was present.
        	wantlistItem.rating = json.getInt("rating");
        }
        catch (final Exception e)
        {
        	wantlistItem.rating = -1;
        }

        try
        {
        	wantlistItem.resourceUrl = json.getString("resource_url");
        }
        catch (final Exception e)
        {
        	wantlistItem.resourceUrl = "";
        }

        try
        {
        	wantlistItem.notes = json.getString("notes");
        }
        catch (final Exception e)
        {
        	wantlistItem.notes = "";
        }

        try
        {
        	// Only JSONException is caught: basicInfo is null when "basic_information" is missing
        	// or is not an object, and any other exception from Release.parse reaches the caller.
        	wantlistItem.basicInfo = Release.parse(json.getJSONObject("basic_information"));
        }
        catch (final JSONException exception)
        {
        	wantlistItem.basicInfo = null;
        }

        return (wantlistItem);
    }
}// end WantlistItem class
