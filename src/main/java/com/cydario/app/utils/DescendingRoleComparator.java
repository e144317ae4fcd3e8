package com.cydario.app.utils;

import com.cydario.app.ResultModels.ArtistRelease;

import java.util.Comparator;

/**
 * Orders ArtistRelease by role in descending, case-sensitive order. A null role throws
 * NullPointerException.
 */
final class DescendingRoleComparator implements Comparator
{
	public final int compare(Object o1, Object o2)
	{
		ArtistRelease artistReleases1 = (ArtistRelease) o1;
		ArtistRelease artistReleases2 = (ArtistRelease) o2;
		// Operands are swapped to reverse the order; equal roles return 0, which keeps stable-sort
		// order.
		return artistReleases2.role.compareTo(artistReleases1.role);
	}
}
