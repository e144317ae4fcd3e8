/*
 * Parses the identity JSON string into an id, a username, a resource URL and a consumer name. Each
 * key is read separately. A missing key only prints a stack trace and leaves that field at its
 * Java default of 0 or null, unlike the -1 and "" fallbacks in the other model classes.
 */
package com.cydario.app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserIdentity
{
	private String     consumerName;
	private String     resourceUrl;
	public  String     username;
	/**
	 * The parsed object is kept for the per-key reads below.
	 */
	private JSONObject json;
	private int        id;

	public UserIdentity(final String jsonString)
	{
		try
		{
			this.json = new JSONObject(jsonString);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// Retrieve user id
		try
		{
			this.id = this.json.getInt("id");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// Retrieve username
		try
		{
			this.username = this.json.getString("username");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// Retrieve resource url
		try
		{
			this.resourceUrl = this.json.getString("resource_url");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		// Retrieve consumer name
		try
		{
			this.consumerName = this.json.getString("consumer_name");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}// end UserIdentity class
