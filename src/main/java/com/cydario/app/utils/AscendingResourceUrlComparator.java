/*
 * Orders ArtistRelease objects by resourceUrl in ascending String.compareTo order; a null
 * resourceUrl or a non-ArtistRelease argument throws.
 */
package com.cydario.app.utils;

import com.cydario.app.ResultModels.ArtistRelease;

import java.util.Comparator;

final class AscendingResourceUrlComparator implements Comparator
{
	AscendingResourceUrlComparator()
	{
	}

	public final int compare(Object o1, Object o2)
	{
		ArtistRelease artistReleases1 = (ArtistRelease) o1;
		ArtistRelease artistReleases2 = (ArtistRelease) o2;

		return artistReleases1.resourceUrl.compareTo(artistReleases2.resourceUrl);
	}
}
