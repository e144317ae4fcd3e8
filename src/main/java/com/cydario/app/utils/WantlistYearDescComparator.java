package com.cydario.app.utils;

import com.cydario.app.models.WantlistItem;

import java.util.Comparator;

/**
 * Sorts newest year first; years are compared rather than subtracted, so they cannot overflow.
 */
final class WantlistYearDescComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		WantlistItem item1 = (WantlistItem) o1;
		WantlistItem item2 = (WantlistItem) o2;
		// Years 2004 and 1999 return -1, so 2004 leads. Equal years return 0, with no subtraction.
		return item2.year < item1.year ? -1 : item2.year > item1.year ? 1 : 0;
	};
};
