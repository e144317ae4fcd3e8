/*
 * Maps a user profile JSON object onto a flat record of strings and counts. fromJson reads each
 * key in its own try block, so an absent or mistyped key affects only its own field. Strings fall
 * back to "", integers to -1 and the rating average to -1.0f. Callers read the public fields
 * directly; the private URLs, the id and the list count have no accessors in this class.
 */
package com.cydario.app.model;

import org.json.JSONObject;

public class UserProfile
{
	private String     profile;
	private String     wantlistUrl;
	/**
	 * -1 when absent, so a real rank of 0 can still be told apart from missing data.
	 */
	public  int        rank;
	public  int        numPending;
	private int        id;
	public  int        numForSale;
	public  String     homePage;
	public  String     location;
	private String     collectionFoldersUrl;
	public  String     email;
	public  String     username;
	private String     collectionFieldsUrl;
	public  int        releasesContributed;
	public  String     registered;
	/**
	 * Narrowed from the JSON double, so 4.57 becomes 4.57f; -1.0f when absent.
	 */
	public  float      ratingAvg;
	public  int        numCollection;
	public  int        releasesRated;
	private int        numLists;
	public  String     name;
	public  int        numWantlist;
	private String     inventoryUrl;
	public  String     avatarUrl;
	private String     uri;
	private String     resourceUrl;
	public  String     profilePlaintext;

	/**
	 * Never returns null. Treat -1 counts and "" strings as unknown values, not as zero or blank
	 * ones.
	 */
	public static UserProfile fromJson(final JSONObject json)
	{
		// Initialise user profile
		UserProfile userProfile = new UserProfile();

		try
		{
			// Raw profile text; profilePlaintext is read from its own key and is not derived from
			// this value.
			userProfile.profile = json.getString("profile");
		}
		catch (final Exception e)
		{
			userProfile.profile = "";
		}

		try
		{
			userProfile.profilePlaintext = json.getString("profile_plaintext");
		}
		catch (final Exception e)
		{
			userProfile.profilePlaintext = "";
		}

		try
		{
			userProfile.wantlistUrl = json.getString("wantlist_url");
		}
		catch (final Exception e)
		{
			userProfile.wantlistUrl = "";
		}

		try
		{
			userProfile.rank = json.getInt("rank");
		}
		catch (final Exception e)
		{
			userProfile.rank = -1;
		}

		try
		{
			userProfile.numPending = json.getInt("num_pending");
		}
		catch (final Exception e)
		{
			userProfile.numPending = -1;
		}

		try
		{
			userProfile.id = json.getInt("id");
		}
		catch (final Exception e)
		{
			userProfile.id = -1;
		}

		try
		{
			userProfile.numForSale = json.getInt("num_for_sale");
		}
		catch (final Exception e)
		{
			userProfile.numForSale = -1;
		}

		try
		{
			userProfile.homePage = json.getString("home_page");
		}
		catch (final Exception e)
		{
			userProfile.homePage = "";
		}

		try
		{
			userProfile.location = json.getString("location");
		}
		catch (final Exception e)
		{
			userProfile.location = "";
		}

		try
		{
			userProfile.collectionFoldersUrl = json.getString("collection_folders_url");
		}
		catch (final Exception e)
		{
			userProfile.collectionFoldersUrl = "";
		}

		try
		{
			userProfile.email = json.getString("email");
		}
		catch (final Exception e)
		{
			userProfile.email = "";
		}

		try
		{
			userProfile.username = json.getString("username");
		}
		catch (final Exception e)
		{
			userProfile.username = "";
		}

		try
		{
			userProfile.collectionFieldsUrl = json.getString("collection_fields_url");
		}
		catch (final Exception e)
		{
			userProfile.collectionFieldsUrl = "";
		}

		try
		{
			userProfile.releasesContributed = json.getInt("releases_contributed");
		}
		catch (final Exception e)
		{
			userProfile.releasesContributed = -1;
		}

		try
		{
			// Kept as the raw JSON string; no date parsing happens here.
			userProfile.registered = json.getString("registered");
		}
		catch (final Exception e)
		{
			userProfile.registered = "";
		}

		try
		{
			// getDouble also accepts integer JSON values, so a rating of 4 becomes 4.0f.
			userProfile.ratingAvg = (float) json.getDouble("rating_avg");
		}
		catch (final Exception e)
		{
			userProfile.ratingAvg = -1.0f;
		}

		try
		{
			userProfile.numCollection = json.getInt("num_collection");
		}
		catch (final Exception e)
		{
			userProfile.numCollection = -1;
		}

		try
		{
			userProfile.releasesRated = json.getInt("releases_rated");
		}
		catch (final Exception e)
		{
			userProfile.releasesRated = -1;
		}

		try
		{
			userProfile.numLists = json.getInt("num_lists");
		}
		catch (final Exception e)
		{
			userProfile.numLists = -1;
		}

		try
		{
			userProfile.name = json.getString("name");
		}
		catch (final Exception e)
		{
			userProfile.name = "";
		}

		try
		{
			userProfile.numWantlist = json.getInt("num_wantlist");
		}
		catch (final Exception e)
		{
			userProfile.numWantlist = -1;
		}

		try
		{
			userProfile.inventoryUrl = json.getString("inventory_url");
		}
		catch (final Exception e)
		{
			userProfile.inventoryUrl = "";
		}

		try
		{
			// Stored only as a string; no image is loaded here.
			userProfile.avatarUrl = json.getString("avatar_url");
		}
		catch (final Exception e)
		{
			userProfile.avatarUrl = "";
		}

		try
		{
			userProfile.uri = json.getString("uri");
		}
		catch (final Exception e)
		{
			userProfile.uri = "";
		}

		try
		{
			userProfile.resourceUrl = json.getString("resource_url");
		}
		catch (final Exception e)
		{
			userProfile.resourceUrl = "";
		}

		return (userProfile);
	}
}// end UserProfile class
