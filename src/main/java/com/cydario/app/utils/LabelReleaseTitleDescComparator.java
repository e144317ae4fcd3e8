package com.cydario.app.utils;

import com.cydario.app.items.LabelRelease;

import java.util.Comparator;

/**
 * Sorts by reversed title (name) order; a null title throws.
 */
final class LabelReleaseTitleDescComparator implements Comparator {
	@Override
	public final int compare(Object o1, Object o2) {						
		LabelRelease item1 = (LabelRelease) o1;
		LabelRelease item2 = (LabelRelease) o2;

		// Equal titles return 0 after the swap, so a stable sort keeps their order.
		return item2.title.compareTo(item1.title);
	};
};
