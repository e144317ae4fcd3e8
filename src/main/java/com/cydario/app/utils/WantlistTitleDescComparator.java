/*
 * Sorts WantlistItem objects by title, descending.
 */
package com.cydario.app.utils;

import com.cydario.app.models.WantlistItem;

import java.util.Comparator;

final class WantlistTitleDescComparator implements Comparator {
	public final int compare(Object searchResultItem1,
			Object searchResultItem2) {
		final String alphabetical1 = ((WantlistItem) searchResultItem1).title;
		final String alphabetical2 = ((WantlistItem) searchResultItem2).title;
		// Swapped operands flip the order; titles must be non-null because compareTo is called on
		// them.
		return alphabetical2.compareTo(alphabetical1);
	}
}
