package com.cydario.app.utils;

import com.cydario.app.ResultModels.ArtistRelease;

import java.util.Comparator;

/**
 * Orders ArtistRelease by role in ascending, case-sensitive order. A null role throws
 * NullPointerException.
 */
final class AscendingRoleComparator implements Comparator
{
	public final int compare(Object o1, Object o2)
	{
		// The raw Comparator lets any object in; anything that is not an ArtistRelease throws
		// ClassCastException.
		ArtistRelease artistReleases1 = (ArtistRelease) o1;
		ArtistRelease artistReleases2 = (ArtistRelease) o2;
		// Uppercase sorts before lowercase, so "Remix" comes before "main".
		return artistReleases1.role.compareTo(artistReleases2.role);
	}
}
