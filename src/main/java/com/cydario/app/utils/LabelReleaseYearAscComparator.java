package com.cydario.app.utils;

import com.cydario.app.items.LabelRelease;

import java.util.Comparator;

/**
 * Sorts by year. Comparison is used rather than subtraction, so extreme years cannot overflow
 * into the wrong sign.
 */
final class LabelReleaseYearAscComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {						
		LabelRelease item1 = (LabelRelease) o1;
		LabelRelease item2 = (LabelRelease) o2;

		// Example: 1985 and 2001 give -1, so 1985 sorts first; equal years give 0.
		return item1.year < item2.year ? -1 : item1.year > item2.year ? 1 : 0;		
	};
};
