/*
 * Parses one page of a paginated wantlist response: metadata from "pagination" and entries from
 * "wants", with each entry built by WantlistItem.fromJson. Without a pagination object, the page
 * fields keep Java defaults of 0 and null. With one, each missing key falls back to -1 or "".
 * wants stays null when the array is missing or empty.
 */
package com.cydario.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WantlistPage
{
	public  int         wantCount;
	public  List<WantlistItem> wants;
	private int         page;
	private int         pages;
	private int         perPage;
	private int         items;
	private String      nextUrl;
	private String      lastUrl;

	public static WantlistPage fromJson(final JSONObject json)
	{
		WantlistPage wantlistPage = new WantlistPage();

		JSONObject pagination = null;

		try
		{
			pagination = json.getJSONObject("pagination");
		}
		catch (final JSONException exception)
		{
			pagination = null;
		}

		if (pagination != null)
		{
			try
			{
				wantlistPage.perPage = pagination.getInt("per_page");
			}
			catch (Exception e)
			{
				wantlistPage.perPage = -1;
			}

			try
			{
				wantlistPage.items = pagination.getInt("items");
			}
			catch (Exception e)
			{
				wantlistPage.items = -1;
			}

			try
			{
				wantlistPage.page = pagination.getInt("page");
			}
			catch (Exception e)
			{
				wantlistPage.page = -1;
			}

			try
			{
				wantlistPage.pages = pagination.getInt("pages");
			}
			catch (Exception e)
			{
				wantlistPage.pages = -1;
			}

			try
			{
				// An empty nextUrl means the pagination had no "urls" object or no "next" key
				// within it.
				wantlistPage.nextUrl = pagination.getJSONObject("urls").getString("next");
			}
			catch (Exception e)
			{
				wantlistPage.nextUrl = "";
			}

			try
			{
				wantlistPage.lastUrl = pagination.getJSONObject("urls").getString("last");
			}
			catch (Exception e)
			{
				wantlistPage.lastUrl = "";
			}
		}

		JSONArray array = null;

		int numWants  = 0;

		try
		{
			array   = json.getJSONArray("wants");
			numWants = array.length();
		}
		catch (final JSONException exception)
		{
			array = null;
		}

		if ((array != null) && (numWants != 0))
		{
			WantlistItem wantlistItem  = null;
			JSONObject   wantObject    = null;
			// wantCount counts raw array elements, so it can be larger than wants.size() when some
			// elements are not objects and are skipped below.
			wantlistPage.wantCount = numWants;

			for (int i = 0; i < wantlistPage.wantCount; i++)
			{
				wantObject = null;

				try
				{
					wantObject = array.getJSONObject(i);
				}
				catch (final JSONException exception)
				{
					wantObject = null;
				}

				// Non-object elements are skipped here, whereas CollectionFolder.parseFolders adds
				// a default entry for them.
				if (wantObject != null)
				{
					wantlistItem = WantlistItem.fromJson(wantObject);

					// Because the list is created on the first object, a page whose elements are
					// all non-objects also leaves wants null.
					if (wantlistPage.wants == null)
					{
						wantlistPage.wants = new ArrayList< WantlistItem >();
					}

					wantlistPage.wants.add(wantlistItem);
				}
			}
		}

		return (wantlistPage);
	}
}// end WantlistPage class
