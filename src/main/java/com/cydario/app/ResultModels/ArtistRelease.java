package com.cydario.app.ResultModels;

import java.io.Serializable;

/**
 * One release of an artist's discography, as listed by a ReleaseListing. Serializable, so a
 * Parcel can carry it.
 */
public final class ArtistRelease implements Serializable
{
	/**
	 * Every field is an int or a String, both Serializable, so the whole object serializes with no
	 * custom handling.
	 */
	public int    id;
	public int    mainRelease;
	public int    year;
	public String thumb;
	public String artist;
	public String title;
	public String role;
	public String resourceUrl;
	public String type;
	public String label;
	public String format;
	public String status;
}
