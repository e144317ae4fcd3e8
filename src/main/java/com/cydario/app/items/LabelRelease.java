package com.cydario.app.items;

/**
 * One release of a label, as listed by a ReleasePage.
 */
public final class LabelRelease
{
	/**
	 * Plain public fields with no checks; strings stay null until assigned.
	 */
	public int    id;
	// -1 when unknown.
	public int    year;
	public String status;
	public String thumb;
	public String title;
	public String format;
	public String catNo;
	public String resourceUrl;
	public String artist;
}
