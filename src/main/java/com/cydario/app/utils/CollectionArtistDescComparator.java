/*
 * Sorts CollectionItem objects by artist, descending.
 */
package com.cydario.app.utils;

import com.cydario.app.models.CollectionItem;

import java.util.Comparator;

final class CollectionArtistDescComparator implements Comparator {
	public final int compare(Object searchResultItem1,
			Object searchResultItem2) {
		final String alphabetical1 = ((CollectionItem) searchResultItem1).artist;
		final String alphabetical2 = ((CollectionItem) searchResultItem2).artist;
		// Swapping the operands reverses the ascending order instead of negating the result;
		// artists must be non-null.
		return alphabetical2.compareTo(alphabetical1);
	}
}
