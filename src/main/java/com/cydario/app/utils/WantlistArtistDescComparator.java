/*
 * Sorts WantlistItem objects by artist, descending.
 */
package com.cydario.app.utils;

import com.cydario.app.models.WantlistItem;

import java.util.Comparator;

final class WantlistArtistDescComparator implements Comparator {
	public final int compare(Object searchResultItem1,
			Object searchResultItem2) {
		final String alphabetical1 = ((WantlistItem) searchResultItem1).artist;
		final String alphabetical2 = ((WantlistItem) searchResultItem2).artist;
		// Swapping the operands reverses the order: "Abba" versus "Zed" gives a positive result,
		// so "Zed" comes first.
		return alphabetical2.compareTo(alphabetical1);
	}
}
