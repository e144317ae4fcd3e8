/*
 * Orders WantlistItem objects by catNo, A to Z, with case-sensitive String.compareTo; a null catNo
 * throws NullPointerException.
 */
package com.cydario.app.utils;

import com.cydario.app.models.WantlistItem;

import java.util.Comparator;

final class WantlistCatNoAscComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		WantlistItem item1 = (WantlistItem) o1;
		WantlistItem item2 = (WantlistItem) o2;
		return item1.catNo.compareTo(item2.catNo);
	};
};
