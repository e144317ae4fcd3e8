/*
 * Orders ArtistRelease objects by year, newest first. Comparing 2000 with 1990 gives -1 because
 * the second year is smaller, so 2000 sorts ahead.
 */
package com.cydario.app.utils;

import com.cydario.app.ResultModels.ArtistRelease;

import java.util.Comparator;

final class DescendingYearComparator implements Comparator
{
	DescendingYearComparator()
	{
	}

	public final int compare(Object o1, Object o2)
	{
		ArtistRelease artistReleases1 = (ArtistRelease) o1;
		ArtistRelease artistReleases2 = (ArtistRelease) o2;
		
		return artistReleases2.year < artistReleases1.year ? -1 : 
			artistReleases2.year > artistReleases1.year ? 1 : 0;
	}
}
