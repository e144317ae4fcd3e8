package com.cydario.app.models;

/**
 * One release of the user's wantlist, flattened for the "wantlist" table of WantlistDatabase.
 */
public final class WantlistItem
{
	// id is the table's row id, so it follows the order in which wants were stored (added).
	public int    id;
	/**
	 * There is no instanceId or folderId as in CollectionItem; releaseId is the only link to the
	 * release.
	 */
	public int    releaseId;
	public int    year;
	public int    rating;
	public String artist;
	public String title;
	public String label;
	public String catNo;
	public String format;
	public String notes;
	public String thumbUrl;
	public String resourceUrl;
}
