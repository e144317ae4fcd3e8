package com.cydario.app.utils;

import com.cydario.app.items.LabelRelease;

import java.util.Comparator;

/**
 * Sorts by format in its natural order; a null value throws.
 */
final class LabelReleaseFormatAscComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {						
		// Both items must be LabelRelease; any other type throws ClassCastException here.
		LabelRelease item1 = (LabelRelease) o1;
		LabelRelease item2 = (LabelRelease) o2;

		return item1.format.compareTo(item2.format);
	};
};
