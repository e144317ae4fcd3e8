/*
 * Orders WantlistItem rows descending by format, swapping the compareTo operands; a null format or
 * non-WantlistItem argument throws.
 */
package com.cydario.app.utils;

import com.cydario.app.models.WantlistItem;

import java.util.Comparator;

final class WantlistFormatDescComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {						
		WantlistItem item1 = (WantlistItem) o1;
		WantlistItem item2 = (WantlistItem) o2;

		return item2.format.compareTo(item1.format);
	};
};
