package com.cydario.app.utils;

import com.cydario.app.items.LabelRelease;

import java.util.Comparator;

/**
 * Sorts latest year first; explicit comparison is used rather than subtraction.
 */
final class LabelReleaseYearDescComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {						
		LabelRelease item1 = (LabelRelease) o1;
		LabelRelease item2 = (LabelRelease) o2;

		// Example: 1985 and 2001 give 1, so 2001 sorts first; equal years give 0.
		return item2.year < item1.year ? -1 : item2.year > item1.year ? 1 : 0;		
	};
};
