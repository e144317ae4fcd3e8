/*
 * Orders WantlistItem objects by title, A to Z, with case-sensitive String.compareTo; a null title
 * throws NullPointerException.
 */
package com.cydario.app.utils;

import com.cydario.app.models.WantlistItem;

import java.util.Comparator;

final class WantlistTitleAscComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {
		WantlistItem item1 = (WantlistItem) o1;
		WantlistItem item2 = (WantlistItem) o2;
		return item1.title.compareTo(item2.title);
	};
};
