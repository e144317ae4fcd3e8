/*
 * Orders ArtistRelease objects by label in reverse String order by comparing the second argument
 * to the first; a null label throws.
 */
package com.cydario.app.utils;

import com.cydario.app.ResultModels.ArtistRelease;

import java.util.Comparator;

final class DescendingLabelComparator implements Comparator
{
	DescendingLabelComparator()
	{
	}

	public final int compare(Object o1, Object o2)
	{
		ArtistRelease artistReleases1 = (ArtistRelease) o1;
		ArtistRelease artistReleases2 = (ArtistRelease) o2;
		
		return artistReleases2.label.compareTo(artistReleases1.label);
	}
}
