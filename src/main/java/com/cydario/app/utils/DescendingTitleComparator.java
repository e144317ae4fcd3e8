/*
 * Orders ArtistRelease objects by title in reverse String order by comparing the second argument
 * to the first; a null title throws.
 */
package com.cydario.app.utils;

import com.cydario.app.ResultModels.ArtistRelease;

import java.util.Comparator;

final class DescendingTitleComparator implements Comparator
{
	DescendingTitleComparator()
	{
	}

	public final int compare(Object o1, Object o2)
	{
		ArtistRelease artistReleases1 = (ArtistRelease) o1;
		ArtistRelease artistReleases2 = (ArtistRelease) o2;

		return artistReleases2.title.compareTo(artistReleases1.title);
	}
}
