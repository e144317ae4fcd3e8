package com.cydario.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One page of a collection response: the copies it lists. Pagination is read by the caller.
 */
public final class CollectionPage
{
	// Never null, so callers can take its size without a check; empty when the page has none.
	public List<CollectionItem> releases = new ArrayList<CollectionItem>();

	/**
	 * A missing or non-array "releases" key gives an empty page, never null; json itself must not
	 * be null.
	 */
	public static CollectionPage fromJson(final JSONObject json)
	{
		CollectionPage collectionPage = new CollectionPage();

		JSONArray array = null;

		try
		{
			array = json.getJSONArray("releases");
		}
		catch (final JSONException exception)
		{
			array = null;
		}

		if (array != null)
		{
			// Entries are added in array order, so the page keeps the response order.
			for (int i = 0; i < array.length(); i++)
			{
				// Entries that are not objects are skipped, as in WantlistPage.
				JSONObject releaseObject = array.optJSONObject(i);

				if (releaseObject != null)
				{
					collectionPage.releases.add(CollectionItem.fromJson(releaseObject));
				}
			}
		}

		return (collectionPage);
	}
}// end CollectionPage class
