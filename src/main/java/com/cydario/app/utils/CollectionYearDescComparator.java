package com.cydario.app.utils;

import com.cydario.app.models.CollectionItem;

import java.util.Comparator;

/**
 * Orders CollectionItem objects by year, latest first; years are compared rather than
 * subtracted, so they cannot overflow.
 */
final class CollectionYearDescComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		final int year1 = ((CollectionItem) releaseitem1).year;
		final int year2 = ((CollectionItem) releaseitem2).year;
		// Example: 1999 and 2005 give 1, so 2005 sorts first; equal years return 0.
		return year2 < year1 ? -1 : year2 > year1 ? 1 : 0;
	}
}
