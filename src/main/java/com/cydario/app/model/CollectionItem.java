/*
 * Builds one collection entry from JSON; each missing integer defaults to -1, and the nested
 * release details are parsed through ReleaseInfo.fromJson.
 */
package com.cydario.app.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class CollectionItem
{
	public int         id;
	public int         instanceId;
	public int         folderId;
	public int         rating;
	public ReleaseInfo releaseInfo;

	public static CollectionItem fromJson(final JSONObject json)
	{
		// Initialise collection item
		CollectionItem collectionItem = new CollectionItem();

		try
		{
			collectionItem.id = json.getInt("id");
		}
		catch (final Exception e)
		{
			collectionItem.id = -1;
		}

		try
		{
			collectionItem.instanceId = json.getInt("instance_id");
		}
		catch (final Exception e)
		{
			collectionItem.instanceId = -1;
		}

		try
		{
			collectionItem.folderId = json.getInt("folder_id");
		}
		catch (final Exception e)
		{
			collectionItem.folderId = -1;
		}

		try
		{
			collectionItem.rating = json.getInt("rating");
		}
		catch (final Exception e)
		{
			collectionItem.rating = -1;
		}

		try
		{
			// Only getJSONObject can throw JSONException here, because ReleaseInfo.fromJson
			// catches its own failures; releaseInfo is null when "basic_information" is absent or
			// is not an object.
			collectionItem.releaseInfo = ReleaseInfo.fromJson(json.getJSONObject("basic_information"));
		}
		catch (final JSONException exception)
		{
			collectionItem.releaseInfo = null;
		}

		return (collectionItem);
	}
}// end CollectionItem class
