/*
 * Orders ReleaseDetail items descending by year, swapping the compareTo operands; a null year or
 * non-ReleaseDetail argument throws.
 */
package com.cydario.app.utils;

import com.cydario.app.items.ReleaseDetail;

import java.util.Comparator;

final class YearDescComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {						
		ReleaseDetail item1 = (ReleaseDetail) o1;
		ReleaseDetail item2 = (ReleaseDetail) o2;

		return item2.year.compareTo(item1.year);
	};
};
