package com.cydario.app.utils;

import com.cydario.app.items.LabelRelease;

import java.util.Comparator;

/**
 * Sorts by artist in its natural order; a null artist on either item throws.
 */
final class LabelReleaseArtistAscComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		// Both items must be LabelRelease, otherwise this cast throws ClassCastException.
		LabelRelease item1 = (LabelRelease) o1;
		LabelRelease item2 = (LabelRelease) o2;

		return item1.artist.compareTo(item2.artist);
	};
};
