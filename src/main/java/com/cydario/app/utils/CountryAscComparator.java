package com.cydario.app.utils;

import com.cydario.app.items.ReleaseDetail;

import java.util.Comparator;

/**
 * Sorts by country in its natural order; a null country throws.
 */
final class CountryAscComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		ReleaseDetail item1 = (ReleaseDetail) o1;
		ReleaseDetail item2 = (ReleaseDetail) o2;
		// Case-sensitive: "UK" sorts before "Uganda", because 'K' is 75 and 'g' is 103.
		return item1.country.compareTo(item2.country);
	};
};
