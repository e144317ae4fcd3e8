package com.cydario.app.utils;

import com.cydario.app.models.WantlistItem;

import java.util.Comparator;

/**
 * Orders WantlistItem objects by year, earliest first; years are compared rather than subtracted.
 */
final class WantlistYearAscComparator implements Comparator {
	public final int compare(Object releaseitem1, Object releaseitem2) {
		final int year1 = ((WantlistItem) releaseitem1).year;
		final int year2 = ((WantlistItem) releaseitem2).year;
		// Years 1999 and 2004 give -1. Equal years give 0, so stable sorts keep their input order.
		return year1 < year2 ? -1 : year1 > year2 ? 1 : 0;
	}
}
