package com.cydario.app.ResultModels;

import android.text.TextUtils;

import java.net.URL;
import java.util.ArrayList;

/**
 * One search result, as listed by a SearchResults page. Only "release" results carry label,
 * format, country and year.
 */
public final class SearchResult
{
	public int    id;
	public String title;
	public String type;
	// The API resource of the result, as text and as a URL (null when malformed).
	public String urlString;
	public URL    url;
	// The result's path on the web site (its "uri").
	public String link;
	public String imageUrl;
	public String label;
	public String format;
	public String country;
	public String year;

	// A result without labels (null list) keeps a null label, which the list shows as n/a.
	public final void setLabels(ArrayList labels)
	{
		// Elements are joined by their toString, e.g. ["A", "B"] gives "A, B"; an empty list gives
		// an empty string, not null.
		if (labels != null) this.label = TextUtils.join(", ", labels);
	}

	/**
	 * As with labels, a null list leaves format null.
	 */
	public final void setFormats(ArrayList formats)
	{
		if (formats != null) this.format = TextUtils.join(", ", formats);
	}
}
