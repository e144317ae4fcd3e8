package com.cydario.app.utils;

import com.cydario.app.items.LabelRelease;

import java.util.Comparator;

/**
 * Sorts by catNo in its natural order; a null value throws.
 */
final class LabelReleaseCatNoAscComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {						
		LabelRelease item1 = (LabelRelease) o1;
		LabelRelease item2 = (LabelRelease) o2;

		// Case-sensitive, so "AB1" sorts before "ab1", since 'A' is 65 and 'a' is 97.
		return item1.catNo.compareTo(item2.catNo);
	};
};
