package com.cydario.app.ResultModels;

/**
 * One marketplace listing of a release, as listed by an Inventory.
 */
public final class Listing
{
	/**
	 * Public fields with no accessors; a new Listing has null text and zero ids.
	 */
	public int    id;
	public int    releaseId;
	public String shipsFrom;
	public String title;
	// Kept as the API's text, e.g. "12.50".
	public String price;
	public String currency;
	public String sleeveCondition;
	public String mediaCondition;
}
