package com.cydario.app.models;

import java.io.Serializable;

/**
 * One copy (instance) of a release in the user's collection, flattened for the "release" table
 * of CollectionDatabase. Serializable, so a Parcel can carry it.
 */
public final class CollectionItem implements Serializable
{
	// id is the table's row id, so it follows the order in which copies were stored (added).
	public int    id;
	/**
	 * Two copies of the same release share releaseId but each has its own instanceId.
	 */
	public int    instanceId;
	public int    releaseId;
	public int    folderId;
	public int    rating;
	public int    year;
	public String artist;
	public String title;
	public String label;
	public String catNo;
	public String format;
	public String thumbUrl;
	public String resourceUrl;
	/**
	 * No serialVersionUID is declared, so adding or removing a field changes the derived one, and
	 * older serialized copies no longer deserialize.
	 */
	public String instanceResourceUrl;
}
