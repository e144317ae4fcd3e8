package com.cydario.app.utils;

import com.cydario.app.items.LabelRelease;

import java.util.Comparator;

/**
 * Sorts by reversed artist order by swapping the operands; a null artist throws.
 */
final class LabelReleaseArtistDescComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		LabelRelease item1 = (LabelRelease) o1;
		LabelRelease item2 = (LabelRelease) o2;

		// Equal artists still return 0 after the swap, so stable sorts keep their input order.
		return item2.artist.compareTo(item1.artist);
	};
};
