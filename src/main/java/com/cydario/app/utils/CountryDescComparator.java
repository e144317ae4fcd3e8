package com.cydario.app.utils;

import com.cydario.app.items.ReleaseDetail;

import java.util.Comparator;

/**
 * Sorts by reversed country order; a null country throws.
 */
final class CountryDescComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		ReleaseDetail item1 = (ReleaseDetail) o1;
		ReleaseDetail item2 = (ReleaseDetail) o2;
		// Both items must be ReleaseDetail; any other type throws ClassCastException.
		return item2.country.compareTo(item1.country);
	};
};
