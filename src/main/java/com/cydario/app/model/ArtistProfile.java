/*
 * Parses an artist JSON object into a profile. Each field falls back on its own: a missing or
 * mistyped string becomes "" and the id becomes -1. A list becomes null when its array is absent,
 * empty or has a bad element. fromJson fills every field; the getters swap a null list for an
 * empty one on their first call, so code that reads through the getters never gets null.
 */
package com.cydario.app.model;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ArtistProfile
{
	public String      name;
	private String     profile;
	private String     dataQuality;
	public int         artistId;
	public String      realName;
	public String      releasesUrl;
	public String      profilePlaintext;
	public String      resourceUrl;
	/**
	 * Derived from resourceUrl by setResourceUrl; null when that text can't be parsed as a URL.
	 */
	private URL        parsedUrl;
	private String     profileHtml;
	private String     uri;
	/**
	 * Null after parsing when the array is absent, empty or has a bad element; read it through
	 * getNameVariations.
	 */
	private ArrayList< String > nameVariations;
	private ArrayList< NamedEntity > aliases;
	private ArrayList< Image > images;
	private ArrayList< String > urls;
	private ArrayList< ArtistGroup > groups;
	private ArrayList< ArtistMember > members;

	/**
	 * Each key is read in its own try block, so one absent or mistyped key never stops the others
	 * from being read.
	 */
	public static ArtistProfile fromJson(final JSONObject json)
	{
		// Initialise profile object
		ArtistProfile profile = new ArtistProfile();

		try
		{
			profile.name = json.getString("name");
		}
		catch (final Exception e)
		{
			profile.name = "";
		}

		try
		{
			profile.realName = json.getString("realname");
		}
		catch (final Exception e)
		{
			profile.realName = "";
		}

		try
		{
			profile.artistId = json.getInt("id");
		}
		catch (final Exception e)
		{
			// -1 marks a missing or non-integer id.
			profile.artistId = -1;
		}

		try
		{
			profile.profile = json.getString("profile");
		}
		catch (final Exception e)
		{
			profile.profile = "";
		}

		try
		{
			profile.profilePlaintext = json.getString("profile_plaintext");
		}
		catch (final Exception e)
		{
			profile.profilePlaintext = "";
		}

		try
		{
			profile.profileHtml = json.getString("profile_html");
		}
		catch (final Exception e)
		{
			profile.profileHtml = "";
		}

		try
		{
			// Goes through the setter so parsedUrl is computed along with the raw string.
			profile.setResourceUrl(json.getString("resource_url"));
		}
		catch (final Exception e)
		{
			profile.setResourceUrl("");
		}

		try
		{
			profile.releasesUrl = json.getString("releases_url");
		}
		catch (final Exception e)
		{
			profile.releasesUrl = "";
		}

		try
		{
			profile.uri = json.getString("uri");
		}
		catch (final Exception e)
		{
			profile.uri = "";
		}

		try
		{
			JSONArray jsonArray = json.getJSONArray("namevariations");

			for (int i = 0; i < jsonArray.length(); i++)
			{
				// The cast throws ClassCastException for a non-string element, and the broad catch
				// then drops the whole list, including names already added.
				final String nameVariation = (String) jsonArray.get(i);

				// Created on the first element, so an empty JSON array leaves the list null rather
				// than empty.
				if (profile.nameVariations == null)
				{
					profile.nameVariations = new ArrayList<String>();
				}

				profile.nameVariations.add(nameVariation);
			}
		}
		catch (final Exception e)
		{
			profile.nameVariations = null;
		}

		try
		{
			JSONArray jsonArray = json.getJSONArray("aliases");

			for (int i = 0; i < jsonArray.length(); i++)
			{
				// If this element or its constructor throws, the catch below discards every alias
				// gathered so far.
				final NamedEntity namedAlias = new NamedEntity(jsonArray.getJSONObject(i));

				if (profile.aliases == null)
				{
					profile.aliases = new ArrayList< NamedEntity >();
				}

				profile.aliases.add(namedAlias);
			}
		}
		catch (Exception e)
		{
			profile.aliases = null;
		}

		try
		{
			JSONArray jsonArray = json.getJSONArray("images");

			for (int i = 0; i < jsonArray.length(); i++)
			{
				// Same rule as aliases: one failing image leaves the whole list null.
				Image image = Image.parse(jsonArray.getJSONObject(i));

				if (profile.images == null)
				{
					profile.images = new ArrayList< Image >();
				}

				profile.images.add(image);
			}
		}
		catch (Exception e)
		{
			profile.images = null;
		}

		try
		{
			JSONArray jsonArray = json.getJSONArray("urls");

			for (int i = 0; i < jsonArray.length(); i++)
			{
				// A non-string URL element fails the cast and nulls the list.
				final String urlString = (String) jsonArray.get(i);

				if (profile.urls == null)
				{
					profile.urls = new ArrayList<String>();
				}

				profile.urls.add(urlString);
			}
		}
		catch (Exception e)
		{
			profile.urls = null;
		}

		try
		{
			JSONArray jsonArray = json.getJSONArray("groups");

			for (int i = 0; i < jsonArray.length(); i++)
			{
				ArtistGroup group = new ArtistGroup(jsonArray.getJSONObject(i));

				if (profile.groups == null)
				{
					profile.groups = new ArrayList< ArtistGroup >();
				}

				profile.groups.add(group);
			}
		}
		catch (Exception e)
		{
			profile.groups = null;
		}

		try
		{
			JSONArray jsonArray = json.getJSONArray("members");

			for (int i = 0; i < jsonArray.length(); i++)
			{
				ArtistMember member = new ArtistMember(jsonArray.getJSONObject(i));

				if (profile.members == null)
				{
					profile.members = new ArrayList< ArtistMember >();
				}

				profile.members.add(member);
			}
		}
		catch (Exception e)
		{
			profile.members = null;
		}

		try
		{
			profile.dataQuality = json.getString("data_quality");
		}
		catch (Exception e)
		{
			profile.dataQuality = "";
		}

		return (profile);
	}

	/**
	 * Keeps the raw string in every case; parsedUrl is null whenever URL parsing fails.
	 */
	private void setResourceUrl(final String resourceUrl)
	{
		this.resourceUrl = resourceUrl;

	    try
	    {
	    	this.parsedUrl = new URL(resourceUrl);
	    }
	    catch (MalformedURLException e)
	    {
	    	this.parsedUrl = null;
	    }
	}

	// Getter for name variations
	public final ArrayList<String> getNameVariations()
	{
		// Replaces null with an empty list and returns the field itself, so items a caller adds
		// are stored on this profile.
		if (this.nameVariations == null)
		{
			this.nameVariations = new ArrayList<String>();
		}
		return (this.nameVariations);
	}

	// Getter for aliases
	public final ArrayList<NamedEntity> getAliases()
	{
		// Same lazy empty-list rule as getNameVariations.
		if (this.aliases == null)
		{
			this.aliases = new ArrayList< NamedEntity >();
		}
		return (this.aliases);
	}

	// Getter for images
	public final ArrayList<Image> getImages()
	{
		if (this.images == null)
		{
			this.images = new ArrayList< Image >();
		}
		return (this.images);
	}

	// Getter for URLs
	public final ArrayList<String> getUrls()
	{
		if (this.urls == null)
		{
			this.urls = new ArrayList< String >();
		}
		return (this.urls);
	}

	// Getter for groups
	public final ArrayList<ArtistGroup> getGroups()
	{
		// Same lazy empty-list rule; the returned list is the profile's own.
		if (this.groups == null)
		{
			this.groups = new ArrayList< ArtistGroup >();
		}
		return (this.groups);
	}

	// Getter for members
	public final ArrayList<ArtistMember> getMembers()
	{
		if (this.members == null)
		{
			this.members = new ArrayList< ArtistMember >();
		}
		return (this.members);
	}
}// end ArtistProfile class
