/*
 * Parses the basic release details: id, title, year, thumbnail, resource URL and the artist, label
 * and format lists. Scalar fields fall back to -1 or "". Each list is built lazily and is null
 * when its array is absent or empty, or when any element fails. The labels are private and are
 * read through getLabels, which swaps null for an empty list.
 */
package com.cydario.app.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReleaseInfo
{
	public String         title;
	public int            year;
	public String         thumb;
	public String         resourceUrl;
	public List< Format > formats;
	public List<Artist>   artists;
	private List< ReleaseLabel > labels;
	private int           id;

	public static ReleaseInfo fromJson(final JSONObject json)
	{
		// Initialise release info object
		ReleaseInfo releaseInfo = new ReleaseInfo();

		try
		{
			releaseInfo.id = json.getInt("id");
		}
		catch (final JSONException exception)
		{
			releaseInfo.id = -1;
		}

		try
		{
			JSONArray artistsJSON = json.getJSONArray("artists");

			// If any element or Artist.parse throws, the catch drops every artist already added
			// and leaves the public list null, so readers must check for null.
			for (int i = 0; i < artistsJSON.length(); i++)
			{
				Artist artist = Artist.parse(artistsJSON.getJSONObject(i));

				if (releaseInfo.artists == null)
				{
					releaseInfo.artists = new ArrayList<Artist>();
				}

				releaseInfo.artists.add(artist);
			}
		}
		catch (Exception e)
		{
			releaseInfo.artists = null;
		}

		try
		{
			releaseInfo.title = json.getString("title");
		}
		catch (final Exception e)
		{
			releaseInfo.title = "";
		}

		try
		{
			JSONArray labelsJSON = json.getJSONArray("labels");

			for (int i = 0; i < labelsJSON.length(); i++)
			{
				ReleaseLabel label = ReleaseLabel.fromJson(labelsJSON.getJSONObject(i));

				if (releaseInfo.labels == null)
				{
					releaseInfo.labels = new ArrayList<ReleaseLabel>();
				}

				releaseInfo.labels.add(label);
			}
		}
		catch (Exception e)
		{
			releaseInfo.labels = null;
		}

		try
		{
			// -1 marks a missing or non-integer year.
			releaseInfo.year = json.getInt("year");
		}
		catch (final Exception e)
		{
			releaseInfo.year = -1;
		}

		try
		{
			releaseInfo.resourceUrl = json.getString("resource_url");
		}
		catch (final Exception e)
		{
			releaseInfo.resourceUrl = "";
		}

		try
		{
			releaseInfo.thumb = json.getString("thumb");
		}
		catch (final Exception e)
		{
			releaseInfo.thumb = "";
		}

		try
		{
			JSONArray array = json.getJSONArray("formats");

			for (int i = 0; i < array.length(); i++)
			{
				// Same all-or-nothing rule as artists: one failing format leaves formats null.
				Format format = new Format(array.getJSONObject(i));

				if (releaseInfo.formats == null)
				{
					releaseInfo.formats = new ArrayList<Format>();
				}

				releaseInfo.formats.add(format);
			}
		}
		catch (Exception e)
		{
			releaseInfo.formats = null;
		}

		return (releaseInfo);
	}

	// Getter for labels
	public final List< ReleaseLabel > getLabels()
	{
		// Returns the field itself, created empty on the first call when parsing left it null.
		if (this.labels == null)
		{
			this.labels = new ArrayList<ReleaseLabel>();
		}
		return (this.labels);
	}
}// end ReleaseInfo class
