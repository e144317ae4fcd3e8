/*
 * Turns a collection-folders JSON response into a list of CollectionFolder records, one for each
 * element of its "folders" array.
 */
package com.cydario.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CollectionFolder
{
	public String name;
	public String resourceUrl;
	public int    count;
	public int    id;

	/**
	 * Never returns null: a missing or empty "folders" array gives an empty list. Within a folder,
	 * the id and count fall back to -1 and the strings to "".
	 */
	public static List< CollectionFolder > parseFolders(final JSONObject json)
	{
		// Initialise folders list
		List< CollectionFolder > folders = new ArrayList< CollectionFolder >();

		// Initialise array
		JSONArray array = null;

		// Retrieve number of folders
		int numFolders  = 0;

		try
		{
			// Retrieve array from supplied JSON object
			array   = json.getJSONArray("folders");
			numFolders = array.length();
		}
		catch (final JSONException exception)
		{
			// Also reached when there is no "folders" key; numFolders stays 0, so the loop is
			// skipped.
			array = null;
		}

		// Confirm retrieved folder array is valid
		if ((array != null) && (numFolders != 0))
		{
			CollectionFolder folder = null;

			for (int i = 0; i < numFolders; i++)
			{
				folder = new CollectionFolder();

				JSONObject object = null;

				try
				{
					object = array.getJSONObject(i);
				}
				catch (final JSONException exception)
				{
					object = null;
				}

				// A non-object element still adds a folder with Java defaults (0 and null), not
				// the -1 and "" fallbacks, so the list has one entry for each array element.
				if (object != null)
				{
					try
					{
						folder.id = object.getInt("id");
					}
					catch (final Exception e)
					{
						folder.id = -1;
					}

					try
					{
						folder.count = object.getInt("count");
					}
					catch (final Exception e)
					{
						folder.count = -1;
					}

					try
					{
						folder.name = object.getString("name");
					}
					catch (final Exception e)
					{
						folder.name = "";
					}

					try
					{
						folder.resourceUrl = object.getString("resource_url");
					}
					catch (final Exception e)
					{
						folder.resourceUrl = "";
					}
				}

				folders.add(folder);
			}
		}

		return (folders);
	}
}// end CollectionFolder class
