/*
 * Orders ArtistRelease objects by year, smallest first, returning -1, 1 or 0 from explicit
 * comparisons; for example, 1990 against 2000 gives -1.
 */
package com.cydario.app.utils;

import com.cydario.app.ResultModels.ArtistRelease;

import java.util.Comparator;

final class AscendingYearComparator implements Comparator
{
	AscendingYearComparator()
	{
	}

	public final int compare(Object o1, Object o2)
	{
		ArtistRelease artistReleases1 = (ArtistRelease) o1;
		ArtistRelease artistReleases2 = (ArtistRelease) o2;
		
		return artistReleases1.year < artistReleases2.year ? -1 : 
			artistReleases1.year > artistReleases2.year ? 1 : 0;
	}
}
