package com.cydario.app.items;

/**
 * One version of a master release, as listed by a VersionPage.
 */
public final class ReleaseDetail
{
	public int    id;
	public String status;
	public String thumb;
	public String title;
	public String country;
	public String format;
	public String label;
	// The released date as the API gives it, e.g. "1999" or "1999-05-01"; "" when unknown.
	public String year;
	public String catNo;
	public String resourceUrl;
}
